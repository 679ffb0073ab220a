/*
 * Shows the rating prompt with its title, message and button labels taken from string resources.
 * The positive button hands this runnable and the package name to RateClickListener, and the
 * negative button, with no listener, only closes the dialog.
 */
package it.fgs.stickmanworldlostcolors;

import android.app.AlertDialog;

class RateDialogRunnable implements Runnable {
    final GameActivity activity;
    private final String packageName;

    RateDialogRunnable(GameActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(this.activity)
                .setTitle(this.activity.getString(R.string.rate_title))
                .setMessage(this.activity.getString(R.string.rate_message))

                .setPositiveButton(this.activity.getString(R.string.rate_positive_button), new RateClickListener(this, this.packageName))
                .setNegativeButton(this.activity.getString(R.string.rate_negative_button), null)
                .show();
    }

}
