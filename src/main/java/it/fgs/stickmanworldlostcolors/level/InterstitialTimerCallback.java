package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * InterstitialTimerCallback runs an activity action
 * on the UI thread once the timer passes.
 */
class InterstitialTimerCallback implements ITimerCallback {
	/**
	 * Final, so the callback stays bound to one scene.
	 */
	final GameScene s;

	/**
	 * Keeps the scene so engine and activity are read when the timer fires, not when it is
	 * created.
	 */
	InterstitialTimerCallback(final GameScene s) {
		this.s = s;
	}
	
	/**
	 * Unregisters the timer handler and posts the
	 * activity action to the UI thread as a separate
	 * <code>Runnable</code>.
	 */
	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {
		// Unregistered first so the one-shot timer does not fire again on later updates.
		s.engine.unregisterUpdateHandler(pTimerHandler);
		// The activity action touches Android views, so it must run on the UI thread and not on
		// the engine update thread.
		s.activity.runOnUiThread(new ShowInterstitialRunnable(this));
	}
}
