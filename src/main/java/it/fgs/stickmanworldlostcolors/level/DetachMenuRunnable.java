/*
 * Tears down the level select scene on the update thread by detaching the level container's
 * children, then the container, then the scene's remaining children.
 */
package it.fgs.stickmanworldlostcolors.level;

class DetachMenuRunnable implements Runnable {

    final LevelSelectScene scene;

    DetachMenuRunnable(LevelSelectScene scene) {
        this.scene = scene;
    }
    @Override
    public void run() {
        scene.levelContainer.detachChildren();
        scene.levelContainer.detachSelf();
        scene.detachChildren();
    }
}
