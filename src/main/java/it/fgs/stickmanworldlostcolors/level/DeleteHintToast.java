/*
 * Shows the delete-level hint as a long toast using the scene's activity, and DeleteToggleButton
 * posts it to the UI thread.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.widget.Toast;

import it.fgs.stickmanworldlostcolors.R;

class DeleteHintToast implements Runnable {
	final DeleteToggleButton toggle;

	DeleteHintToast(DeleteToggleButton toggle) {
		this.toggle = toggle;
	}

	@Override
	public void run() {
		Toast.makeText(toggle.scene.activity.getApplicationContext(), toggle.scene.activity.getString(R.string.delete_level),
				Toast.LENGTH_LONG).show();
	}

}
