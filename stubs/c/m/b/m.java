// Stands in for Fragment (androidx.fragment), on the platform's Fragment.
package c.m.b;

import android.app.Fragment;
import android.content.Context;

/**
 * A fragment, hosted with the activity's getFragmentManager().
 */
public class m extends Fragment {

    /** The context this fragment is attached to (null before attach). */
    public Context j() {
        return getContext();
    }
}
