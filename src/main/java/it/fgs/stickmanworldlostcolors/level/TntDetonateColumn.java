/*
 * Delayed explosion of a TNT tile found in a blast's column. It rewinds the TNT sound when the
 * sound is still usable.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.sprites.Platform;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class TntDetonateColumn implements ITimerCallback {

	final ExplosionTimer owner;
	private final Platform tile;

	TntDetonateColumn(ExplosionTimer explosionTimer, Platform tile) {
		this.owner = explosionTimer;
		this.tile = tile;
	}

	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {
		
		// A null or released sound is left alone so that seekTo is never called on it.
		if(owner.owner.resources.tntSound != null && !owner.owner.resources.tntSound.isReleased()) {
			owner.owner.resources.tntSound.seekTo(0);
		}
		
		// The tile's position becomes the centre of a new explosion, which can arm further TNT.
		owner.owner.explodeAt(tile.getX(), tile.getY());
		owner.owner.engine.unregisterUpdateHandler(pTimerHandler);
	}

}
