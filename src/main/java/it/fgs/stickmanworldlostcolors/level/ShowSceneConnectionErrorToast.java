/*
 * Shows a long "Check Internet connection" toast on the activity of the PlayerLevelsScene it was
 * created with.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.widget.Toast;

class ShowSceneConnectionErrorToast implements Runnable {

    final PlayerLevelsScene scene;

    ShowSceneConnectionErrorToast(PlayerLevelsScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        Toast.makeText(scene.activity, "Check Internet connection", Toast.LENGTH_LONG).show();
    }
}
