package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob AdSize: width and height in dp.
 */
public class AdSize {
    /** The standard 320x50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);
    /** The fixed size used when the screen can't be measured: no size. */
    public static final AdSize INVALID = new AdSize(0, 0);

    public final int width;
    public final int height;
    /** Set by the caller on a size it built for the screen (adaptive). */
    public boolean anchoredAdaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
