/*
 * Runnable that hides the ad view of the activity held by an EditedLevelsScene; that activity must
 * be a GameActivity for the cast to work.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;

class EditedLevelsHideAdRunnable implements Runnable{

    final EditedLevelsScene scene;

    EditedLevelsHideAdRunnable(EditedLevelsScene scene){
        this.scene = scene;
    }

    public void run() {
        ((GameActivity)scene.activity).hideAdView();
    }
}
