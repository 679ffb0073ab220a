/*
 * One-shot timer callback, fired after the Online item is tapped. It removes its own handler, then
 * asks the server for the player list when a network is up. Otherwise it hides the progress dialog
 * and shows a toast on the UI thread.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;
import it.fgs.stickmanworldlostcolors.network.ServerApi;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class ConnectionTimerCallback implements ITimerCallback {

	final MainMenuScene menu;
	private final String username;

	ConnectionTimerCallback(MainMenuScene menu, String username) {

		this.menu = menu;
		this.username = username;
	}

	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {

		// Unregistering first makes the one-second TimerHandler fire only once.
		menu.engine.unregisterUpdateHandler(pTimerHandler);

		if (menu.isNetworkAvailable()) {
			ServerApi.getInstance().fetchPlayerList(username);
		} else {
			((GameActivity) menu.activity).dismissProgressDialog();
			menu.activity.runOnUiThread(new NoConnectionToastRunnable(this));
		}
	}
}
