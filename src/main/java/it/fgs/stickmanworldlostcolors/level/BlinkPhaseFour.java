/*
 * Last of the four chained blink timers. It leaves the hidden platforms shown in place of the
 * regular ones, opens comic 0 and registers the four HUD control buttons as touch areas.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.sprites.Platform;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class BlinkPhaseFour implements ITimerCallback {

	final BlinkPhaseThree owner;
	
	BlinkPhaseFour(BlinkPhaseThree phaseThree) {
		this.owner = phaseThree;
	}
	
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// owner.owner.owner.owner walks BlinkPhaseThree, BlinkPhaseTwo and BlinkPhaseOne back to
		// the GameScene. Unregistering stops this one-shot handler from firing again.
		owner.owner.owner.owner.engine.unregisterUpdateHandler(pTimerHandler);
		for(Platform platform : owner.owner.owner.owner.platforms) {
			platform.setVisible(false);
		}
		for(Platform platform : owner.owner.owner.owner.hiddenPlatforms) {
			platform.setVisible(true);
		}
		owner.owner.owner.owner.showComic(0);
		// The controls become touch areas only at the end of the sequence, 1.5 s after
		// BlinkPhaseOne fired.
		owner.owner.owner.owner.hud.registerTouchArea(owner.owner.owner.owner.shootButton);
		owner.owner.owner.owner.hud.registerTouchArea(owner.owner.owner.owner.moveLeftButton);
		owner.owner.owner.owner.hud.registerTouchArea(owner.owner.owner.owner.moveRightButton);
		owner.owner.owner.owner.hud.registerTouchArea(owner.owner.owner.owner.jumpButton);
	}

}
