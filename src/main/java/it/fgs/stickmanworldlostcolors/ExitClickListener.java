/*
 * A dialog button listener that finishes the game activity whenever it is clicked, whatever the
 * dialog or button.
 */
package it.fgs.stickmanworldlostcolors;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

    final GameActivity activity;



    ExitClickListener(final GameActivity pGameActivity) {
        this.activity = pGameActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
