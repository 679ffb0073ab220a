/*
 * Timer callback that ends a stomp one second after PingPongStompTask registers it. It resets and
 * unregisters its own timer so it does not fire again, then hides the enemy.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class PingPongHideCallback implements ITimerCallback {

    final PingPongStompTask owner;

    PingPongHideCallback(PingPongStompTask task) {
        this.owner = task;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        pTimerHandler.reset();
        owner.owner.owner.level.engine.unregisterUpdateHandler(pTimerHandler);
        owner.owner.setVisible(false);
    }
}
