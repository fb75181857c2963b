package d.c.b.a.a;

/**
 * Stand-in for the AdMob AdListener of a banner; {@code f()} is the ad loaded. With no ad served,
 * none is called.
 */
public abstract class c_2 {
    public void b() {
    }

    public void f() {
    }

    public void g() {
    }

    public void z() {
    }
}
