package d.c.b.a.i;

/**
 * Stand-in for the Maps callback wrapper that carries an OnMapReadyCallback {@code a} to the map
 * view's delegate.
 */
public class k {
    public final e_2 a;

    public k(e_2 a) {
        this.a = a;
    }
}
