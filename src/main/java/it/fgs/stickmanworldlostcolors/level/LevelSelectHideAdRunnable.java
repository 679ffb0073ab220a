package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;

/**
 * This runnable only hides the ad view; it must be posted to the UI thread.
 */
class LevelSelectHideAdRunnable implements Runnable {

	final LevelSelectScene l;

	LevelSelectHideAdRunnable(final LevelSelectScene l) {
		this.l = l;
	}

	/**
	 * The cast throws if l.activity is not a GameActivity.
	 */
	@Override
	public void run() {
		((GameActivity) l.activity).hideAdView();
	}
}
