/*
 * A timer callback: it removes its own timer handler from the game activity's engine, so it runs
 * only once, and then asks the scene manager to show the main menu.
 */
package it.fgs.stickmanworldlostcolors;

import it.fgs.stickmanworldlostcolors.scene.SceneManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class DelayedStartCallback implements ITimerCallback {
    final GameActivity activity;

    DelayedStartCallback(final GameActivity pGameActivity) {
        this.activity = pGameActivity;
    }


    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        this.activity.getEngine().unregisterUpdateHandler(pTimerHandler);
        SceneManager.getInstance().showMainMenu();
    }

}
