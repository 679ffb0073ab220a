package it.fgs.stickmanworldlostcolors.level;

/**
 * Removes the list content on the update thread.
 */
class DetachListRunnable implements Runnable {

    final LevelListScene scene;

    DetachListRunnable(LevelListScene scene) {
        this.scene = scene;
    }
    @Override
    public void run() {

        scene.content.detachChildren();
        scene.content.detachSelf();
        scene.detachChildren();
    }
}
