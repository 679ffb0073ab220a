/*
 * Third blink step. It shows the regular platforms again, hides the hidden ones and queues
 * BlinkPhaseFour 0.5 s later.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.sprites.Platform;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class BlinkPhaseThree implements ITimerCallback {

	final BlinkPhaseTwo owner;
	
	BlinkPhaseThree(BlinkPhaseTwo phaseTwo) {
		this.owner = phaseTwo;
	}
	
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// owner.owner.owner is the GameScene, reached through BlinkPhaseTwo and BlinkPhaseOne.
		// Only visibility changes; platform bodies are not touched.
		owner.owner.owner.engine.unregisterUpdateHandler(pTimerHandler);
		for(Platform platform : owner.owner.owner.platforms) {
			platform.setVisible(true);
		}
		for(Platform platform : owner.owner.owner.hiddenPlatforms) {
			platform.setVisible(false);
		}
		owner.owner.owner.engine.registerUpdateHandler(new TimerHandler(0.5f, new BlinkPhaseFour(this)));
	}

}
