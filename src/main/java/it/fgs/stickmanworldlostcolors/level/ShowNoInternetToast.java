/*
 * UI-thread task that shows a long "Check Internet connection" toast, reaching the activity
 * through the upload callback's owner chain.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.widget.Toast;

class ShowNoInternetToast implements Runnable {

	ShowNoInternetToast(final BrowserUploadTimerCallback owner) {
		this.owner = owner;
	}

	final BrowserUploadTimerCallback owner;

	@Override
	public void run() {
		Toast.makeText(this.owner.owner.dialog.scene.activity,
				"Check Internet connection",
				Toast.LENGTH_LONG)
		.show();
	}

}
