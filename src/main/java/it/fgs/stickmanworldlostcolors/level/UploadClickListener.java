/*
 * Handles the upload dialog's OK button. It reads the stored username and cleans the typed name.
 * With no username it posts a login-required toast. Otherwise it shows a progress dialog and
 * schedules the upload on the engine after one second.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import it.fgs.stickmanworldlostcolors.GameActivity;

import java.io.File;

import org.andengine.engine.handler.timer.TimerHandler;

class UploadClickListener implements DialogInterface.OnClickListener
{
	final UploadDialogRunnable uploadTask;
	private final EditText nameInput;
	private final File levelFile;

	UploadClickListener(final UploadDialogRunnable uploadTask, final EditText nameInput,
			final File levelFile)
	{
		this.uploadTask = uploadTask;
		this.nameInput = nameInput;
		this.levelFile = levelFile;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(uploadTask.scene.activity);
		String username = preferences.getString("username", "");
		// Everything except letters, digits, dot and underscore is removed: "My Level!" becomes
		// "MyLevel". A name made only of other characters ends up empty.
		String name = nameInput.getText().toString().replaceAll("[^A-Za-z0-9._]", "");
		// A missing username gives the default "", which also counts as not logged in.
		if (username.equals(""))
		{
			uploadTask.scene.activity.runOnUiThread(new LoginRequiredToast(this));
		} else
		{
			((GameActivity) uploadTask.scene.activity).showProgressDialog();
			// The one-second TimerHandler runs UploadTimerCallback on the engine's update thread
			// rather than in this click callback.
			uploadTask.scene.engine.registerUpdateHandler(new TimerHandler(1, new UploadTimerCallback(this, username, levelFile, name)));
		}
	}
}
