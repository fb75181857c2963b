package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob AdError that a full-screen ad reports when it fails to show; with no ad
 * ever loaded, none is made.
 */
public class AdError {
}
