package it.fgs.stickmanworldlostcolors.level;

/**
 * Clears the scene and drops its level lists.
 */
class DisposeRunnable implements Runnable {

	final GameScene owner;
	
	DisposeRunnable(GameScene gameScene) {
		this.owner = gameScene;
	}
	
	/**
	 * After this runs the physics world is null too, so nothing may step it afterwards.
	 */
	@Override
	public void run() {
		owner.detachChildren();
		owner.physicsWorld = null;
		// Anything reading enemies or platforms after this runs gets null.
		owner.enemies = null;
		owner.platforms = null;
	}

}
