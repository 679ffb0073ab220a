/*
 * Hides the activity's ad view for the level editor; the cast requires that activity to be a
 * GameActivity.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;

class EditorHideAdRunnable implements Runnable {
    final LevelEditorScene this_scene;
    
    EditorHideAdRunnable(final LevelEditorScene les) {
        this.this_scene = les;
    }
    
    @Override
    public void run() {
        ((GameActivity)(this.this_scene.activity)).hideAdView();
    }
}
