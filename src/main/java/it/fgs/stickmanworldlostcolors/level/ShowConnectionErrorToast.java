/*
 * Posted by LevelLoadCallback when offline; shows a long "Check Internet connection" toast on the
 * level scene's activity.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.widget.Toast;

class ShowConnectionErrorToast implements Runnable {

    final LevelLoadCallback owner;

    ShowConnectionErrorToast(LevelLoadCallback owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        Toast.makeText(owner.owner.scene.activity, "Check Internet connection", Toast.LENGTH_LONG).show();
    }
}
