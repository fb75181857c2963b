package com.facebook.ads;

/**
 * Stand-in for the Audience Network AdError: why an ad did not load.
 */
public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
