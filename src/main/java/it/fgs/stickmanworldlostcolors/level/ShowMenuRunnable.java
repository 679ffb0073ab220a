package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;

/**
 * Hides the ad view on the UI thread when the menu is built.
 */
class ShowMenuRunnable implements Runnable {

	final MenuScene2 menu;

	ShowMenuRunnable(MenuScene2 menu) {
		this.menu = menu;
	}

	@Override
	public void run() {

		((GameActivity) menu.activity).hideAdView();
	}
}
