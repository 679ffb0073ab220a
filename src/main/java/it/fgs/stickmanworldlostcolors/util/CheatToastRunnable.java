/*
 * Shows the cheat warning string as a long toast. LivesManager.getLives posts it with
 * runOnUiThread because toasts must be shown from the UI thread.
 */
package it.fgs.stickmanworldlostcolors.util;

import android.widget.Toast;

import it.fgs.stickmanworldlostcolors.R;

class CheatToastRunnable implements Runnable{
    final LivesManager manager;

    CheatToastRunnable(LivesManager manager){
        this.manager = manager;
    }

    @Override
    public void run() {
        Toast.makeText(manager.activity.getApplicationContext(), manager.activity.getString(R.string.cheat), Toast.LENGTH_LONG).show();
    }
}
