// Stands in for RecyclerView (androidx.recyclerview): only its description for messages.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view group; {@code exceptionLabel()} describes it in messages.
 */
public class RecyclerView extends FrameLayout {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String exceptionLabel() {
        // Leaves out the adapter and layout that the real label includes.
        return " " + super.toString() + ", context:" + getContext();
    }
}
