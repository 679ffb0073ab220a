/*
 * Cooldown timer callback that sets the StompEnemy owner's canTurn flag once the delay passes,
 * then unregisters its own handler so it fires a single time.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class StompTurnCooldownCallback implements ITimerCallback
{
	final StompEnemy owner;

	StompTurnCooldownCallback(StompEnemy owner) {
		this.owner = owner;
	}

	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {

		owner.canTurn = true;

		owner.unregisterUpdateHandler(pTimerHandler);
	}
}
