/*
 * Tears down the players list on the update thread by detaching the scrolling content's children,
 * then the content itself, then the scene's remaining children.
 */
package it.fgs.stickmanworldlostcolors.level;

class DetachListRunnable implements Runnable {

    final PlayersListScene scene;

    DetachListRunnable(PlayersListScene scene) {
        this.scene = scene;
    }
    @Override
    public void run() {

        scene.content.detachChildren();
        scene.content.detachSelf();
        scene.detachChildren();
    }
}
