/*
 * One-shot timer callback that sets the StompEnemy owner's canAttack flag, then unregisters its
 * own handler so the timer fires a single time.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class ArmTimerCallback implements ITimerCallback
{
	final StompEnemy owner;

	ArmTimerCallback(StompEnemy owner) {
		this.owner = owner;
	}

	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {

		owner.canAttack = true;

		owner.unregisterUpdateHandler(pTimerHandler);
	}
}
