/*
 * Builds and shows the upload dialog; it must run on the UI thread because it creates Android
 * views. The text field starts with the level name. OK passes the field and file to
 * UploadClickListener, which reads the text at click time. Cancel uses CancelClickListener, and
 * ShowKeyboardListener opens the keyboard when the dialog is shown.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.EditText;

import it.fgs.stickmanworldlostcolors.R;

import java.io.File;

class UploadDialogRunnable implements Runnable
{
	final LevelEditorScene scene;
	private final String levelName;
	private final File levelFile;

	UploadDialogRunnable(final LevelEditorScene levelEditorScene, final String levelName,
			final File levelFile)
	{
		this.scene = levelEditorScene;
		this.levelName = levelName;
		this.levelFile = levelFile;
	}

	@Override
	public void run()
	{
		AlertDialog.Builder sizeAlert = new AlertDialog.Builder(scene.activity);
		sizeAlert.setTitle(scene.activity.getString(R.string.want_to_upload));
		sizeAlert.setMessage(scene.activity.getString(R.string.rename));
		final EditText input = new EditText(scene.activity);
		input.setTextSize(20f);
		input.setText(levelName.toString());
		input.setGravity(Gravity.CENTER_HORIZONTAL);
		sizeAlert.setView(input);
		sizeAlert.setPositiveButton("OK", new UploadClickListener(this, input, levelFile));
		sizeAlert.setNegativeButton("Cancel", new CancelClickListener(this));
		// The show listener is set on the created AlertDialog, not the builder, so it must be
		// attached after create and before show.
		final AlertDialog alertDialog = sizeAlert.create();
		alertDialog.setOnShowListener(new ShowKeyboardListener(this, input));
		alertDialog.show();
	}
}
