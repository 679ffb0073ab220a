/*
 * Reloads the activity's interstitial ad with a fresh default ad request each time a shown
 * interstitial is closed, so another can be ready.
 */
package it.fgs.stickmanworldlostcolors;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class AdReloadListener extends AdListener {
    final GameActivity activity;

    AdReloadListener(final GameActivity pGameActivity) {
        this.activity = pGameActivity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AdRequest adRequest = new AdRequest.Builder().build();
        this.activity.interstitialAd.loadAd(adRequest);
    }

}
