package c.r;

import android.content.Context;

import d.c.b.a.a.v.b_2;
import d.c.b.a.a.v.c_2;

import java.util.HashMap;

/**
 * Stand-in for the AdMob SDK start: {@code f} initialises and reports the adapters' status (no
 * adapters are present).
 */
public class a {
    public static void f(Context context, c_2 listener) {
        listener.a(new b_2(new HashMap<>()));
    }
}
