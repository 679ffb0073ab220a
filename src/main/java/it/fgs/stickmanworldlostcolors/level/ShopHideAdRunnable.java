/*
 * UI-thread task that has the shop's GameActivity hide its ad view.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;

class ShopHideAdRunnable implements Runnable {

	ShopHideAdRunnable(final ShopScene owner) {
		this.owner = owner;
	}

	final ShopScene owner;

	@Override
	public void run() {
		((GameActivity) this.owner.activity).hideAdView();
	}

}
