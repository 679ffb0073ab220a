/*
 * Hides the GameActivity ad view; initScene posts it with runOnUiThread because it changes Android
 * views.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;

class BrowserHideAdRunnable implements Runnable {
	final LevelBrowserScene scene;

	BrowserHideAdRunnable(LevelBrowserScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		((GameActivity)scene.activity).hideAdView();
	}

}
