/*
 * Final step of the tile flash. It sets the tile to frame 2 and triggers an explosion at the
 * tile's position.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.sprites.Platform;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class TileFlashEnd implements ITimerCallback {

	final TileFlashLate owner;
	private final Platform tile;
	
	TileFlashEnd(TileFlashLate flashLate, Platform tile) {
		this.owner = flashLate;
		this.tile = tile;
	}
	
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// owner.owner.owner.owner walks TileFlashLate, TileFlashMiddle and TileFlashStart back to
		// the GameScene.
		owner.owner.owner.owner.engine.unregisterUpdateHandler(pTimerHandler);
		tile.setCurrentTileIndex(2);
		// Fires 1.8 s after TileFlashStart, following three 0.6 s waits.
		owner.owner.owner.owner.explodeAt(tile.getX(), tile.getY());
	}

}
