/*
 * Timer callback that re-enables shooting for the shooter enemy, except during its defeat leap,
 * then unregisters its timer.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class ShotCooldownCallback implements ITimerCallback {
	final ShooterEnemy enemy;

	ShotCooldownCallback(ShooterEnemy enemy) {
		this.enemy = enemy;
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// Once jumping is set, canShoot stays false, so no further bullets are fired.
		if (!enemy.jumping)
			this.enemy.canShoot = true;
		this.enemy.unregisterUpdateHandler(pTimerHandler);
	}
}
