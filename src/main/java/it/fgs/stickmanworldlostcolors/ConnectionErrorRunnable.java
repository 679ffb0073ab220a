/*
 * Shows a long toast over the login activity asking the user to check the connection; as a
 * Runnable it can be posted to the UI thread.
 */
package it.fgs.stickmanworldlostcolors;

import android.widget.Toast;

class ConnectionErrorRunnable implements Runnable {
    final LoginActivity activity;



    ConnectionErrorRunnable(final LoginActivity pLoginActivity) {
        this.activity = pLoginActivity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, "Check Internet connection", Toast.LENGTH_LONG).show();
    }

}
