package com.dravotra.satellite.finder.satellitedirector.levelmeter.dish.pointer.ar.gyrocompass.ArView.main.satChannel;

/**
 * Called by SatchannelMain and the channel screens on Back and Up, after they have finished
 * themselves; the screen before then shows again, so nothing more is left to do here.
 */
public class BackPressHandler {

    /**
     * Does nothing, so callers may call it at any point.
     */
    public static void handle() {
    }
}
