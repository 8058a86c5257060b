package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK: an interstitial that loads at once, and that show() displays and closes
 * at once. After show() it is no longer loaded until it is loaded again; destroy() drops it.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loaded at once, and the listener is called before this returns; the SDK loads over the
     * network and calls back later.
     */
    public void loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Both callbacks fire before show() returns, with no full-screen ad in between, unlike the
     * SDK.
     */
    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
