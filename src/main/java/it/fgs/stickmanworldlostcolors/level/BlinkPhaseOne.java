/*
 * Starts a four-step flash that swaps the visibility of the level's regular and hidden platforms.
 * Each phase unregisters its own timer and registers the next phase 0.5 s later. Each phase keeps
 * a link to the previous one to reach the GameScene.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.sprites.Platform;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class BlinkPhaseOne implements ITimerCallback {

	final GameScene owner;
	
	BlinkPhaseOne(GameScene gameScene) {
		this.owner = gameScene;
	}
	
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// Removing the handler first keeps this phase from repeating. The next phase always gets a
		// fresh TimerHandler.
		owner.engine.unregisterUpdateHandler(pTimerHandler);
		for(Platform platform : owner.platforms) {
			platform.setVisible(true);
		}
		for(Platform platform : owner.hiddenPlatforms) {
			platform.setVisible(false);
		}
		// Phases follow at 0.5 s steps: two at +0.5 s, three at +1.0 s, four at +1.5 s.
		owner.engine.registerUpdateHandler(new TimerHandler(0.5f, new BlinkPhaseTwo(this)));
	}

}
