// Stands in for AppCompatTextView (androidx.appcompat): the platform TextView.
package c.b.h;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView inflated from layouts.
 */
public class b0 extends TextView {

    public b0(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
