/*
 * Timer callback that re-enables shooting. When it fires, it unregisters its own handler from the
 * engine, so it acts only once, and then sets readyForShot.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class ReadyTimerCallback implements ITimerCallback {
    final GameScene scene;
    ReadyTimerCallback(GameScene scene) {
        this.scene = scene;
    }
    public void onTimePassed(final TimerHandler pTimerHandler) {
        scene.engine.unregisterUpdateHandler(pTimerHandler);
        scene.readyForShot = true;
    }
}
