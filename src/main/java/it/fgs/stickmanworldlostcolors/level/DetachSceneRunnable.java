/*
 * Empties the browser from the update thread: first the level container, then the HUD's touch
 * areas and children, then the scene's own children.
 */
package it.fgs.stickmanworldlostcolors.level;

class DetachSceneRunnable implements Runnable {
	final LevelBrowserScene scene;

	DetachSceneRunnable(LevelBrowserScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.levelContainer.detachChildren();
		scene.levelContainer.detachSelf();
		
		scene.hud.clearTouchAreas();
		scene.hud.detachChildren();
		scene.hud.detachSelf();
		
		scene.detachChildren();
	}

}
