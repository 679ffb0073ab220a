/*
 * Tears down the player levels scene on the update thread by detaching the item container's
 * children, then the container itself, then every other child of the scene.
 */
package it.fgs.stickmanworldlostcolors.level;

class DetachSceneRunnable3 implements Runnable {

    final PlayerLevelsScene scene;

    DetachSceneRunnable3(final PlayerLevelsScene scene) {
        this.scene = scene;
    }
    @Override
    public void run() {
        scene.itemContainer.detachChildren();
        scene.itemContainer.detachSelf();
        scene.detachChildren();
    }
}
