/*
 * Dismisses the game activity's current progress dialog; the null check covers calls made before
 * any dialog has been shown.
 */
package it.fgs.stickmanworldlostcolors;

class DismissDialogRunnable implements Runnable {
    final GameActivity activity;



    DismissDialogRunnable(final GameActivity pGameActivity) {
        this.activity = pGameActivity;
    }

    @Override
    public void run() {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }

    }

}
