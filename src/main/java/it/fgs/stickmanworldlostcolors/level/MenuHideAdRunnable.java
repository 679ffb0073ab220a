/*
 * Hides the activity's ad view; buildMenu posts it through runOnUiThread because Android views may
 * only be changed on the UI thread.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;

class MenuHideAdRunnable implements Runnable {

	final MainMenuScene menu;

	MenuHideAdRunnable(MainMenuScene menu) {
		this.menu = menu;
	}

	@Override
	public void run() {

		((GameActivity) menu.activity).hideAdView();
	}
}
