/*
 * Begins a timed tile flash. Frames go 1, 0, 1 and then 2, with 0.6 s between steps, ending in an
 * explosion at the tile.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.sprites.Platform;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class TileFlashStart implements ITimerCallback {

	private final Platform tile;
	final GameScene owner;
	
	TileFlashStart(GameScene gameScene, Platform tile) {
		this.owner = gameScene;
		this.tile = tile;
	}
	
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// Removing this handler before chaining keeps only one step of the sequence active.
		owner.engine.unregisterUpdateHandler(pTimerHandler);
		tile.setCurrentTileIndex(1);
		owner.engine.registerUpdateHandler(new TimerHandler(0.6f, new TileFlashMiddle(this, tile)));
	}

}
