/*
 * Posted by PlayerRowTimerCallback when offline; shows a long "Check Internet connection" toast on
 * the players list's activity.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.widget.Toast;

class ShowLevelConnectionErrorToast implements Runnable {

    final PlayerRowTimerCallback owner;

    ShowLevelConnectionErrorToast(PlayerRowTimerCallback owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        Toast.makeText(owner.owner.scene.activity, "Check Internet connection", Toast.LENGTH_LONG).show();
    }
}
