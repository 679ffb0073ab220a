package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;

/**
 * Despite its name, this runnable only hides the ad view; it must be posted to the UI thread.
 */
class ActivityRestartRunnable implements Runnable {

	final LevelSelectScene l;

	ActivityRestartRunnable(final LevelSelectScene l) {
		this.l = l;
	}

	@Override
	public void run() {
		((GameActivity) l.activity).hideAdView();
	}
}
