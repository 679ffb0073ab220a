/*
 * One-shot timer callback: it unregisters its own handler so the handler does not stay in the
 * engine, then runs the scene's back-key handling.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class SceneTimerCallback implements ITimerCallback {
	final GameScene s;

	SceneTimerCallback(final GameScene s) {
		this.s = s;
	}

	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {
		s.engine.unregisterUpdateHandler(pTimerHandler);
		s.onBackKeyPressed();
	}
}
