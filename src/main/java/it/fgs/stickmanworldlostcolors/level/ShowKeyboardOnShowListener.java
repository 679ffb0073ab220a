/*
 * Dialog show listener that focuses the given EditText and asks the input method service to show
 * the soft keyboard for it.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardOnShowListener implements DialogInterface.OnShowListener {

	private final EditText editText;

	ShowKeyboardOnShowListener(final UploadDialogRunnable2 owner,
			final EditText editText) {
		this.owner = owner;
		this.editText = editText;
	}

	final UploadDialogRunnable2 owner;

	@Override
	public void onShow(final DialogInterface dialogInterface) {
		// Focus is requested first because showSoftInput acts on the view that has input focus.
		this.editText.requestFocus();
		final InputMethodManager imm = (InputMethodManager) this.owner.scene.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(this.editText,
				InputMethodManager.SHOW_IMPLICIT);
	}

}
