package com.facebook.ads;

/**
 * Stand-in for the ad SDK (no ad service can be had here): an ad, as its listeners see it.
 */
public interface Ad {
}
