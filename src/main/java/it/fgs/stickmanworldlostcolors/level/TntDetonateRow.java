package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.sprites.Platform;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Delayed TNT detonation for the row case; it does not rewind the sound, unlike TntDetonateColumn.
 */
class TntDetonateRow implements ITimerCallback {

	final ExplosionTimer owner;
	private final Platform tile;
	
	TntDetonateRow(ExplosionTimer explosionTimer, Platform tile) {
		this.owner = explosionTimer;
		this.tile = tile;
	}

	/**
	 * Reads the tile position when the timer fires, blasts there, then removes this handler from
	 * the engine. The TNT sound is not touched here.
	 */
	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {
		owner.owner.explodeAt(tile.getX(), tile.getY());
		owner.owner.engine.unregisterUpdateHandler(pTimerHandler);		
	}

}
