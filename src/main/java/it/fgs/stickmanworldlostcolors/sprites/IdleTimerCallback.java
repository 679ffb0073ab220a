/*
 * One-shot timer callback, scheduled by Player.jump, that unregisters itself and, if no animation
 * is playing, freezes the player on its standing tile: 0 when facing is 1, otherwise 10.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class IdleTimerCallback implements ITimerCallback
{
	final Player owner;

	IdleTimerCallback(Player owner) {
		this.owner = owner;
	}

	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {

		owner.unregisterUpdateHandler(pTimerHandler);

		if(!owner.isAnimationRunning()) {
            if(owner.facing == 1)
                owner.stopAnimation(0);
            else
                owner.stopAnimation(10);
        }
	}
}
