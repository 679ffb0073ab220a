/*
 * Asks the game activity whether to show an interstitial; PlayerDeathSequence posts this to the UI
 * thread once the death animation ends.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;

class DeathInterstitialRunnable implements Runnable {

    final PlayerDeathSequence outer;

    DeathInterstitialRunnable(final PlayerDeathSequence outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ((GameActivity)outer.outer.outer.outer.level.activity).maybeShowInterstitial();
    }
}
