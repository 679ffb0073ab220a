/*
 * Shows the share-level hint as a long toast; ShareToggleButton posts it to the UI thread when the
 * upload icons are about to appear.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.widget.Toast;

import it.fgs.stickmanworldlostcolors.R;

class ShareHintToast implements Runnable {
	final ShareToggleButton toggle;

	ShareHintToast(ShareToggleButton toggle) {
		this.toggle = toggle;
	}

	@Override
	public void run() {
		Toast.makeText(toggle.scene.activity.getApplicationContext(), toggle.scene.activity.getString(R.string.share_level),
				Toast.LENGTH_LONG).show();
	}

}
