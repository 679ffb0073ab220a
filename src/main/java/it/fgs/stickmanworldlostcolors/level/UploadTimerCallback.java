/*
 * Runs once when the upload timer fires. It unregisters its own timer handler, then checks the
 * network through the scene. If the network is available it starts the upload with the username,
 * file and cleaned name. If not, it dismisses the progress dialog opened by UploadClickListener
 * and shows a connection-error toast on the UI thread.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;
import it.fgs.stickmanworldlostcolors.network.ServerApi;

import java.io.File;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class UploadTimerCallback implements ITimerCallback
{
	final UploadClickListener clickListener;
	private final String username;
	private final File levelFile;
	private final String levelName;

	UploadTimerCallback(final UploadClickListener uploadClickListener, final String username,
			final File levelFile, final String name)
	{
		this.clickListener = uploadClickListener;
		this.username = username;
		this.levelFile = levelFile;
		this.levelName = name;
	}

	@Override
	public void onTimePassed(final TimerHandler pTimerHandler)
	{
		// Removing the handler first stops the engine from keeping a spent timer among its update
		// handlers.
		clickListener.uploadTask.scene.engine.unregisterUpdateHandler(pTimerHandler);
		if (clickListener.uploadTask.scene.isNetworkAvailable()) {
			ServerApi.getInstance().uploadLevel(username, levelFile, levelName, true);
		} else
		{
			((GameActivity) clickListener.uploadTask.scene.activity).dismissProgressDialog();
			clickListener.uploadTask.scene.activity.runOnUiThread(new ConnectionErrorToast(this));
		}
	}
}
