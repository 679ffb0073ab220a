/*
 * Shows a long toast about a missing connection. It is posted to the UI thread by
 * ConnectionTimerCallback, since toasts must be created there. It reaches the activity through
 * that callback's menu.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.widget.Toast;

class NoConnectionToastRunnable implements Runnable {

	final ConnectionTimerCallback callback;

	NoConnectionToastRunnable(ConnectionTimerCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {

		Toast.makeText(callback.menu.activity, "Check Internet connection",
				Toast.LENGTH_LONG).show();
	}
}
