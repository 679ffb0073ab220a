/*
 * Starts the charge2 sound looping once the player it listens to reports completion.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.media.MediaPlayer;

class MusicLoopListener implements MediaPlayer.OnCompletionListener {

	final GameScene owner;
	
	MusicLoopListener(GameScene gameScene) {
		this.owner = gameScene;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Skipped when charge2Sound is null or reports itself released.
		if(owner.resources.charge2Sound != null && !owner.resources.charge2Sound.isReleased()) {
			owner.resources.charge2Sound.play();
			owner.resources.charge2Sound.setLooping(true);
		}
	}

}
