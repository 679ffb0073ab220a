/*
 * Shows the please-login toast through the dialog's scene activity; UploadClickListener2 posts it
 * when no username is stored.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.widget.Toast;

import it.fgs.stickmanworldlostcolors.R;

class LoginRequiredToast2 implements Runnable {
	final UploadClickListener2 listener;

	LoginRequiredToast2(UploadClickListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Toast.makeText(listener.dialog.scene.activity.getApplicationContext(), listener.dialog.scene.activity.getString(R.string.please_login),
				Toast.LENGTH_LONG).show();				
	}

}
