/*
 * Posted by buildLevelList for each row built while offline; shows a long "Check Internet
 * connection" toast on the scene's activity.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.widget.Toast;

class ShowListConnectionErrorToast implements Runnable {

    final PlayersListScene scene;

    ShowListConnectionErrorToast(PlayersListScene scene) {
        this.scene = scene;
    }
    @Override
    public void run() {
        Toast.makeText(scene.activity, "Check Internet connection", Toast.LENGTH_LONG).show();
    }
}
