/*
 * Runnable that hides the ad view through the GameScene's activity, which must be a GameActivity
 * for the cast to work.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;

class GameHideAdRunnable implements Runnable{

    final GameScene scene;

    GameHideAdRunnable(GameScene scene){
        this.scene = scene;
    }

    public void run() {
        ((GameActivity)scene.activity).hideAdView();
    }
}
