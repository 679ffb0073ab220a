/*
 * Half-second timer callback started by LevelPlayer's bounce: it removes its own timer, sets the
 * player's colour back to black and sets canBounce again, so the next hurt is handled.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.util.adt.color.Color;

class JumpResetCallback implements ITimerCallback {

    final LevelPlayer outer;

    JumpResetCallback(final LevelPlayer outer) {
        this.outer = outer;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        outer.outer.level.engine.unregisterUpdateHandler(pTimerHandler);
        outer.outer.level.player.setColor(Color.BLACK);
        outer.outer.level.canBounce = true;
    }
}
