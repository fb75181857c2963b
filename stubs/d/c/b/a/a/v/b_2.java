package d.c.b.a.a.v;

import java.util.Map;

/**
 * Stand-in for the AdMob InitializationStatus: {@code a()} the status of each adapter by class
 * name.
 */
public class b_2 {
    public final Map<String, a> statuses;

    public b_2(Map<String, a> statuses) {
        this.statuses = statuses;
    }

    public Map<String, a> a() {
        return statuses;
    }
}
