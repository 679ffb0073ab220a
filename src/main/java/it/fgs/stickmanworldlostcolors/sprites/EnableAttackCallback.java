package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Timer callback that allows the boss to turn again, then removes its own timer so it fires only
 * once.
 */
class EnableAttackCallback implements ITimerCallback {
	final BossSprite sprite;

	EnableAttackCallback(BossSprite bossSprite2) {
		sprite = bossSprite2;
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		sprite.ready = true;
		sprite.unregisterUpdateHandler(pTimerHandler);
	}
}
