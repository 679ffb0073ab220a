/*
 * Second blink step. It hides the regular platforms, shows the hidden ones and queues
 * BlinkPhaseThree 0.5 s later, reaching the GameScene through BlinkPhaseOne.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.sprites.Platform;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class BlinkPhaseTwo implements ITimerCallback {

	final BlinkPhaseOne owner;
	
	BlinkPhaseTwo(BlinkPhaseOne phaseOne) {
		this.owner = phaseOne;
	}
	
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// Unregistering keeps this one-shot from firing again before the next phase takes over.
		owner.owner.engine.unregisterUpdateHandler(pTimerHandler);
		for(Platform platform : owner.owner.platforms) {
			platform.setVisible(false);
		}
		for(Platform platform : owner.owner.hiddenPlatforms) {
			platform.setVisible(true);
		}
		owner.owner.engine.registerUpdateHandler(new TimerHandler(0.5f, new BlinkPhaseThree(this)));
	}

}
