package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;

/**
 * ShowInterstitialRunnable encapsulates the activity
 * action that is run on the UI thread.
 */
class ShowInterstitialRunnable implements Runnable {
	/**
	 * Gives access to the scene's activity through the callback that posted this runnable.
	 */
	final InterstitialTimerCallback dcb;

	ShowInterstitialRunnable(final InterstitialTimerCallback dcb) {
		this.dcb = dcb;
	}
	
	/**
	 * Throws ClassCastException unless that activity is a GameActivity; whether an interstitial
	 * appears is up to maybeShowInterstitial.
	 */
	@Override
	public void run() {
		((GameActivity)dcb.s.activity).maybeShowInterstitial();
	}
}
