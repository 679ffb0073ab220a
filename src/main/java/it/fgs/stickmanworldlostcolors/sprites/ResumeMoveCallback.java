/*
 * Timer callback that onHit schedules when the boss faces right; like EnableMoveCallback, it sets
 * canMove and removes its own handler from the boss.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class ResumeMoveCallback implements ITimerCallback {
	final BossSprite sprite;

	ResumeMoveCallback(BossSprite bossSprite) {
		sprite = bossSprite;
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		sprite.canMove = true;
		sprite.unregisterUpdateHandler(pTimerHandler);
	}
}
