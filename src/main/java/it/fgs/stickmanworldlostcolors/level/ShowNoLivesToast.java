/*
 * Shows the no_lives string as a long toast through the application context, reaching the activity
 * through PlayLevelButton's owner field.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.widget.Toast;

import it.fgs.stickmanworldlostcolors.R;

class ShowNoLivesToast implements Runnable {

    final PlayLevelButton owner;

    ShowNoLivesToast(PlayLevelButton owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        Toast.makeText(owner.owner.activity.getApplicationContext(), owner.owner.activity.getString(R.string.no_lives), Toast.LENGTH_LONG).show();
    }
}
