package d.c.b.a.a.v;

/**
 * Stand-in for the AdMob OnInitializationCompleteListener.
 */
public interface c_2 {
    void a(b_2 initializationStatus);
}
