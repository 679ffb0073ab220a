/*
 * Shows a long toast with the localized "please login" text. UploadClickListener posts it to the
 * UI thread when no username is stored.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.widget.Toast;

import it.fgs.stickmanworldlostcolors.R;

class LoginRequiredToast implements Runnable
{
	final UploadClickListener clickListener;

	LoginRequiredToast(final UploadClickListener uploadClickListener)
	{
		this.clickListener = uploadClickListener;
	}

	@Override
	public void run()
	{
		Toast.makeText(clickListener.uploadTask.scene.activity.getApplicationContext(), clickListener.uploadTask.scene.activity.getString(R.string.please_login), Toast.LENGTH_LONG).show();
	}
}
