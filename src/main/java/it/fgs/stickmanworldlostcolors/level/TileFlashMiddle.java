/*
 * Second tile-flash step. It switches the tile to frame 0 and queues TileFlashLate 0.6 s later.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.sprites.Platform;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class TileFlashMiddle implements ITimerCallback {

	final TileFlashStart owner;
	private final Platform tile;
	
	TileFlashMiddle(TileFlashStart flashStart, Platform tile) {
		this.owner = flashStart;
		this.tile = tile;
	}
	
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// owner.owner is the GameScene, reached through TileFlashStart. The handler is removed so
		// this step runs once.
		owner.owner.engine.unregisterUpdateHandler(pTimerHandler);
		tile.setCurrentTileIndex(0);
		owner.owner.engine.registerUpdateHandler(new TimerHandler(0.6f, new TileFlashLate(this, tile)));
	}

}
