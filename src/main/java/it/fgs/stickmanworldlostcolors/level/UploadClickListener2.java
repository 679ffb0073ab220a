/*
 * OK handler of the upload dialog. It reads the stored username and the typed name. With no
 * username it stops with a login toast; otherwise it shows a progress dialog and schedules
 * BrowserUploadTimerCallback on the engine after one second.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import it.fgs.stickmanworldlostcolors.GameActivity;

import java.io.File;

import org.andengine.engine.handler.timer.TimerHandler;

class UploadClickListener2 implements DialogInterface.OnClickListener {
	final UploadDialogRunnable2 dialog;
	private final EditText nameField;
	private final File file;

	UploadClickListener2(UploadDialogRunnable2 dialog, EditText text, File file) {
		this.dialog = dialog;
		this.nameField = text;
		this.file = file;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		String userName = "";

		SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(dialog.scene.activity);
		// An empty string, the default when "username" is missing from the default shared
		// preferences, is what triggers the login toast.
		userName = SP.getString("username", "");

		// Everything except letters, digits, dot and underscore is stripped, so "my level!.txt"
		// becomes "mylevel.txt".
		final String levelName = nameField.getText().toString().replaceAll("[^A-Za-z0-9._]", "");

		if (userName.equals("")) {

			dialog.scene.activity.runOnUiThread(new LoginRequiredToast2(this));
		}

		else {

			((GameActivity)dialog.scene.activity).showProgressDialog();

			// go upload

			dialog.scene.engine.registerUpdateHandler(new TimerHandler(1.0f, new BrowserUploadTimerCallback(this, userName, file, levelName)));

		}
	}
}
