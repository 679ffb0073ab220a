/*
 * Timer callback that lets the shooter enemy attack again when the timer fires, then unregisters
 * that timer from the enemy.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class ShooterAttackReadyCallback implements ITimerCallback {
	final ShooterEnemy enemy;

	ShooterAttackReadyCallback(ShooterEnemy enemy) {
		this.enemy = enemy;
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		this.enemy.canAttack = true;
		this.enemy.unregisterUpdateHandler(pTimerHandler);
	}

}
