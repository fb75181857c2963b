package d.c.b.a.a.v;

/**
 * Stand-in for the AdMob AdapterStatus: {@code a()} description, {@code b()} latency.
 */
public interface a {
    String a();

    int b();
}
