package d.c.b.a.a;

/**
 * Stand-in for the AdMob AdSize: width and height in dp.
 */
public class f_2 {
    /** The standard 320x50 banner. */
    public static final f_2 i = new f_2(320, 50);
    /** The fixed size used when the screen can't be measured: no size. */
    public static final f_2 q = new f_2(0, 0);

    public final int width;
    public final int height;
    /** Set by the caller on a size it built for the screen (adaptive). */
    public boolean d_4;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
