package d.c.b.a.a;

/**
 * Stand-in for the AdMob AdRequest, built from its builder {@code e_2.a}.
 */
public class e_2 {

    public e_2(a builder) {
    }

    /** The AdRequest builder. */
    public static class a {
    }
}
