/*
 * Timer callback that sets the StompEnemy owner's canAttack flag and unregisters its own handler,
 * so it fires a single time.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class ReleaseTimerCallback implements ITimerCallback
{
	final StompEnemy owner;

	ReleaseTimerCallback(StompEnemy owner) {
		this.owner = owner;
	}

	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {

		owner.canAttack = true;

		owner.unregisterUpdateHandler(pTimerHandler);
	}
}
