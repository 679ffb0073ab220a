/*
 * One-shot timer callback that hides an enemy sprite after a delay. It looks the enemy up by its
 * key string converted with Integer.valueOf, so a non-numeric key throws NumberFormatException.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;


class HideSpriteCallback implements ITimerCallback {

	final EnemyBounceRunnable handler;
	private final String key;

	HideSpriteCallback(EnemyBounceRunnable handler, String key) {
		this.handler = handler;
		this.key = key;
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// Reset and unregistered so the handler does not fire again.
		pTimerHandler.reset();
		handler.l.s.engine.unregisterUpdateHandler(pTimerHandler);

		handler.l.s.enemies.get(Integer.valueOf(key))
				.setVisible(false);

	}
}
