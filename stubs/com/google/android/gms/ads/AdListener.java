/*
 * Stand-in for Google Mobile Ads (not the real SDK): told about an ad's life; only closing is
 * reported here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public AdListener() {
    }

    public void onAdClosed() {
    }
}
