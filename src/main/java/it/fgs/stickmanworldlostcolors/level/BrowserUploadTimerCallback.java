/*
 * Timer callback that fires once and then either hands the stored key, file and value to
 * ServerApi.uploadLevel or, with no network, closes the activity's progress dialog and shows a
 * no-connection toast. It reaches the scene, engine and activity through owner.dialog.scene.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;
import it.fgs.stickmanworldlostcolors.network.ServerApi;

import java.io.File;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class BrowserUploadTimerCallback implements ITimerCallback {

	private final String key;

	private final File file;

	private final String value;

	BrowserUploadTimerCallback(final UploadClickListener2 owner,
			final String key,
			final File file,
			final String value) {
		this.owner = owner;
		this.key = key;
		this.file = file;
		this.value = value;
	}

	final UploadClickListener2 owner;

	@Override
	public void onTimePassed(final TimerHandler timer) {
		// Removing its own handler from the engine before anything else means this callback runs
		// once per registration.
		this.owner.dialog.scene.engine.unregisterUpdateHandler(timer);
		if (this.owner.dialog.scene.isNetworkAvailable()) {
			ServerApi.getInstance().uploadLevel(this.key,
					this.file,
					this.value,
					false);
		} else {
			((GameActivity) this.owner.dialog.scene.activity).dismissProgressDialog();
			this.owner.dialog.scene.activity.runOnUiThread(new ShowNoInternetToast(this));
		}
	}

}
