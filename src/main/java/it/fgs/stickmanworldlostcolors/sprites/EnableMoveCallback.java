/*
 * Timer callback that onHit schedules when the boss faces left; it sets canMove so walking can
 * resume, then removes its own handler from the boss.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class EnableMoveCallback implements ITimerCallback {
	final BossSprite sprite;

	EnableMoveCallback(BossSprite bossSprite) {
		sprite = bossSprite;
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		sprite.canMove = true;
		sprite.unregisterUpdateHandler(pTimerHandler);
	}
}
