/*
 * Third tile-flash step. It shows frame 1 again and queues TileFlashEnd 0.6 s later.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.sprites.Platform;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class TileFlashLate implements ITimerCallback {

	final TileFlashMiddle owner;
	private final Platform tile;
	
	TileFlashLate(TileFlashMiddle flashMiddle, Platform tile) {
		this.owner = flashMiddle;
		this.tile = tile;
	}
	
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// Unregistering keeps this one-shot from repeating. The GameScene is reached through
		// TileFlashMiddle and TileFlashStart.
		owner.owner.owner.engine.unregisterUpdateHandler(pTimerHandler);
		tile.setCurrentTileIndex(1);
		owner.owner.owner.engine.registerUpdateHandler(new TimerHandler(0.6f, new TileFlashEnd(this, tile)));
	}

}
