// Stands in for Fragment (androidx.fragment), on the platform's Fragment.
package androidx.fragment.app;

/**
 * A fragment, hosted with the activity's getFragmentManager(); getContext() is the context it is
 * attached to (null before attach).
 */
public class Fragment extends android.app.Fragment {
}
