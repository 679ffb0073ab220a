package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;

/**
 * Runnable that hides the ad view while a level is played.
 */
class PlayActivityCallback implements Runnable{

    final GameScene scene;

    PlayActivityCallback(GameScene scene){
        this.scene = scene;
    }

    /**
     * Assumes scene.activity is a GameActivity; otherwise the cast throws.
     */
    public void run() {
        ((GameActivity)scene.activity).hideAdView();
    }
}
