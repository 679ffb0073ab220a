/*
 * Timer callback that lets the boss turn again by setting canTurn, then removes its own handler
 * from the boss.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class BossTurnCooldownCallback implements ITimerCallback {
	final BossSprite sprite;

	BossTurnCooldownCallback(BossSprite bossSprite) {
		sprite = bossSprite;
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		sprite.canTurn = true;
		sprite.unregisterUpdateHandler(pTimerHandler);
	}
}
