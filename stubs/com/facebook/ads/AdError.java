package com.facebook.ads;

/**
 * Stand-in for the ad SDK: an ad error. The stand-in never fails, so none is made.
 */
public class AdError {
}
