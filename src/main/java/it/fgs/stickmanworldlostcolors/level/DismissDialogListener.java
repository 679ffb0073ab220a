/*
 * Dialog button listener whose onClick does nothing, so pressing that button has only the dialog's
 * default effect.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	DismissDialogListener(final UploadDialogRunnable2 owner) {
		this.owner = owner;
	}

	final UploadDialogRunnable2 owner;

	@Override
	public void onClick(final DialogInterface dialog,
			final int whichButton) {
	}

}
