/*
 * Builds and shows the rename-and-upload dialog on the UI thread, with the input prefilled with
 * the file name. OK goes to UploadClickListener2 with the input field and file, and Cancel goes to
 * DismissDialogListener.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.EditText;

import it.fgs.stickmanworldlostcolors.R;

import java.io.File;

class UploadDialogRunnable2 implements Runnable {
	final LevelBrowserScene scene;
	private final File file;

	UploadDialogRunnable2(LevelBrowserScene scene, File file) {
		this.scene = scene;
		this.file = file;
	}

	@Override
	public void run(){
		final AlertDialog.Builder alert = new AlertDialog.Builder(scene.activity);

		alert.setTitle(scene.activity.getString(R.string.upload));
		alert.setMessage(scene.activity.getString(R.string.rename));

		// Set an EditText view to get user input
		final EditText input = new EditText(scene.activity);
		input.setTextSize(20);
		input.setText(file.getName().toString());
		input.setGravity(Gravity.CENTER_HORIZONTAL);
		alert.setView(input);

		alert.setPositiveButton("OK", new UploadClickListener2(this, input, file));

		alert.setNegativeButton("Cancel", new DismissDialogListener(this));

		AlertDialog dialog = alert.create();

		// The show listener is set before show() so it receives the input field when the dialog
		// opens.
		dialog.setOnShowListener(new ShowKeyboardOnShowListener(this, input));

		dialog.show();
	}
}
