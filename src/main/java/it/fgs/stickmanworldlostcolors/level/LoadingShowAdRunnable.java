/*
 * Shows the activity's ad view; the loading scene posts it with runOnUiThread, since Android views
 * may only be changed on the UI thread.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;

class LoadingShowAdRunnable implements Runnable {

	final LoadingScene scene;

	LoadingShowAdRunnable(LoadingScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		((GameActivity) scene.activity).showAdView();
	}
}
