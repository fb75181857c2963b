package d.c.b.a.i;

import d.c.b.a.e.b_2;

/**
 * Stand-in for the Maps CameraUpdate: {@code a} wraps the camera position the map moves to.
 */
public class a {
    public final b_2 a;

    public a(b_2 a) {
        this.a = a;
    }
}
