package d.c.b.a.a;

/**
 * Stand-in for the AdMob LoadAdError: {@code b} the message.
 */
public class l {
    public final String b;

    public l(String b) {
        this.b = b;
    }
}
