package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;

/**
 * ActivityActionRunnable encapsulates the activity
 * action that is run on the UI thread.
 */
class ActivityActionRunnable implements Runnable {
	/**
	 * Gives access to the scene's activity through the callback that posted this runnable.
	 */
	final DelayedUiCallback dcb;

	ActivityActionRunnable(final DelayedUiCallback dcb) {
		this.dcb = dcb;
	}
	
	@Override
	public void run() {
		((GameActivity)dcb.s.activity).maybeShowInterstitial();
	}
}
