/*
 * Update-thread task that clears the shop scene: it empties and detaches the item container, then
 * detaches the scene's remaining children.
 */
package it.fgs.stickmanworldlostcolors.level;

class DetachSceneRunnable2 implements Runnable {

	DetachSceneRunnable2(final ShopScene owner) {
		this.owner = owner;
	}

	final ShopScene owner;

	@Override
	public void run() {
		this.owner.itemContainer.detachChildren();
		this.owner.itemContainer.detachSelf();
		this.owner.detachChildren();
	}

}
