/*
 * Hides the activity's ad view when run. CreditsScene posts it to the UI thread, and the activity
 * must be a GameActivity.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;

class CreditsHideAdRunnable implements Runnable {
    final CreditsScene this_scene;
    
    CreditsHideAdRunnable(final CreditsScene cs) {
        this.this_scene = cs;
    }
    
    @Override
    public void run() {
        ((GameActivity)(this.this_scene.activity)).hideAdView();
    }
}
