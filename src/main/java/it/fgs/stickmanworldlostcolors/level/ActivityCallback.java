package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;

/**
 * Runnable that hides the ad view for the edited-levels scene.
 */
class ActivityCallback implements Runnable{

    final EditedLevelsScene scene;

    ActivityCallback(EditedLevelsScene scene){
        this.scene = scene;
    }

    /**
     * Assumes scene.activity is a GameActivity; otherwise the cast throws.
     */
    public void run() {
        ((GameActivity)scene.activity).hideAdView();
    }
}
