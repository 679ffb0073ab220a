/*
 * Runnable that empties the scene's level layer, detaches that layer from its parent, then removes
 * the scene's own remaining children.
 */
package it.fgs.stickmanworldlostcolors.level;

class LayerDetacher implements Runnable {

	final EditedLevelsScene layer;

	LayerDetacher(EditedLevelsScene layer) {
		this.layer=layer;
	}

	@Override
	public void run() {
		layer.levelLayer.detachChildren();
		layer.levelLayer.detachSelf();
		layer.detachChildren();
	}
}
