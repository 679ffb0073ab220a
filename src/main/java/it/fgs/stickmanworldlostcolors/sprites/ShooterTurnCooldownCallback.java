/*
 * Timer callback that lets the shooter enemy choose a direction again, then unregisters the timer
 * that fired it.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class ShooterTurnCooldownCallback implements ITimerCallback {
	final ShooterEnemy enemy;

	ShooterTurnCooldownCallback(ShooterEnemy enemy) {
		this.enemy = enemy;
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		this.enemy.canTurn = true;
		this.enemy.unregisterUpdateHandler(pTimerHandler);
	}
}
