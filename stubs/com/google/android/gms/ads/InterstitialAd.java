/*
 * Stand-in for Google Mobile Ads (not the real SDK): a full-screen ad with no network. loadAd()
 * makes it count as loaded at once; show() shows nothing and closes at once: it is no longer
 * loaded, then its AdListener hears onAdClosed().
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(final Context pContext) {
    }

    public void setAdUnitId(final String pAdUnitId) {
        adUnitId = pAdUnitId;
    }

    /**
     * Loaded at once here; the SDK loads in the background.
     */
    public void loadAd(final AdRequest pAdRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(final AdListener pAdListener) {
        adListener = pAdListener;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
