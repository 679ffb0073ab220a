package it.fgs.stickmanworldlostcolors.level;

import android.widget.Toast;

import it.fgs.stickmanworldlostcolors.R;

/**
 * Shown when the player's level count is zero or less.
 */
class ShowNoLevelsToast implements Runnable {

    final PlayerRowTimerCallback owner;

    ShowNoLevelsToast(PlayerRowTimerCallback owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        Toast.makeText(owner.owner.scene.activity, owner.owner.scene.activity.getString(R.string.no_levels_uploaded), Toast.LENGTH_LONG).show();
    }
}
