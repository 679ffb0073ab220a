/*
 * Posted by LevelSelectSprite when getLives(0) is not above zero; shows the no_lives string as a
 * long toast through the application context.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.widget.Toast;

import it.fgs.stickmanworldlostcolors.R;

class ShowNoLivesToastRunnable implements Runnable {

    final LevelSelectSprite owner;

    ShowNoLivesToastRunnable(LevelSelectSprite owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        Toast.makeText(owner.scene.activity.getApplicationContext(),
                owner.scene.activity.getString(R.string.no_lives), Toast.LENGTH_LONG).show();
    }
}
