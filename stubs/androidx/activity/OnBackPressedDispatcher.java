// Stands in for OnBackPressedDispatcher (androidx.activity).
package androidx.activity;

/**
 * Dispatches Back; with no callbacks registered it runs the fallback, the default Back.
 */
public final class OnBackPressedDispatcher {

    private final Runnable fallbackOnBackPressed;

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        this.fallbackOnBackPressed = fallbackOnBackPressed;
    }

    public void onBackPressed() {
        // Always runs the fallback; the real dispatcher first runs the last enabled callback added
        // and falls back only when none is enabled.
        fallbackOnBackPressed.run();
    }
}
