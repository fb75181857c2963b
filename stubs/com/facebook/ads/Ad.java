package com.facebook.ads;

/**
 * Stand-in for the Audience Network Ad: any ad a listener hears about.
 */
public interface Ad {
}
