/*
 * Does nothing extra when the upload dialog's Cancel button is pressed; the dialog closes through
 * its own button handling.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final UploadDialogRunnable uploadTask;

	CancelClickListener(final UploadDialogRunnable uploadTask)
	{
		this.uploadTask = uploadTask;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
	}
}
