/*
 * Brings up the soft keyboard for the upload dialog's name field as soon as the dialog appears.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardListener implements DialogInterface.OnShowListener
{
	final UploadDialogRunnable uploadTask;
	private final EditText nameInput;

	ShowKeyboardListener(final UploadDialogRunnable uploadTask, final EditText nameInput)
	{
		this.uploadTask = uploadTask;
		this.nameInput = nameInput;
	}

	@Override
	public void onShow(final DialogInterface dialog)
	{
		// Focus is requested first, because showSoftInput opens the keyboard for a view that has
		// focus.
		nameInput.requestFocus();
		((InputMethodManager) uploadTask.scene.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(nameInput, InputMethodManager.SHOW_IMPLICIT);
	}
}
