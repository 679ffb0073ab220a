/*
 * Shows a long toast over the registration activity asking the user to check the connection; as a
 * Runnable it can be posted to the UI thread.
 */
package it.fgs.stickmanworldlostcolors;

import android.widget.Toast;

class RegisterConnectionErrorRunnable implements Runnable {

    final RegisterActivity activity;

    RegisterConnectionErrorRunnable(final RegisterActivity pRegisterActivity) {
        this.activity = pRegisterActivity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, "Check Internet connection", Toast.LENGTH_LONG).show();
    }
}
