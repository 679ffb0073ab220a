/*
 * Tears down the main menu when run: empties and detaches its child menu scene, drops the coin
 * touch area, then empties and detaches the menu itself.
 */
package it.fgs.stickmanworldlostcolors.level;

class ClearMenuRunnable implements Runnable {

	final MainMenuScene menu;

	ClearMenuRunnable(MainMenuScene menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		/* Detach the menu and its children. */
		menu.menuScene.detachChildren();
		menu.menuScene.detachSelf();

		menu.unregisterTouchArea(menu.coinIcon);
		
		menu.detachChildren();
		menu.detachSelf();

	}
}
