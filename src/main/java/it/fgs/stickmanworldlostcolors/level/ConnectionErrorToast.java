/*
 * Shows a long toast asking the user to check the Internet connection; it reaches the activity
 * through the callback, click listener, upload task and scene chain.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.widget.Toast;

class ConnectionErrorToast implements Runnable
{
	final UploadTimerCallback timerCallback;

	ConnectionErrorToast(final UploadTimerCallback uploadTimerCallback)
	{
		this.timerCallback = uploadTimerCallback;
	}

	/**
	 * Must be posted with runOnUiThread, because toasts belong to the Android UI thread.
	 */
	@Override
	public void run()
	{
		Toast.makeText(timerCallback.clickListener.uploadTask.scene.activity, "Check Internet connection", Toast.LENGTH_LONG).show();
	}
}
