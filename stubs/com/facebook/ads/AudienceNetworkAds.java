package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK: there is nothing to set up, nothing is sent anywhere.
 */
public class AudienceNetworkAds {
    /**
     * Empty here, unlike the SDK, which initializes itself.
     */
    public static void initialize(Context context) {
    }
}
