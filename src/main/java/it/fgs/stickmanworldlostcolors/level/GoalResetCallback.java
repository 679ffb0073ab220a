/*
 * Runs 5 seconds after GoalMoveSequence ends and closes the level without storing any progress. It
 * frees and recentres the camera, clears and detaches the HUD, resets comicPending, detaches the
 * goal sprite's children, then shows the menu or a vote panel.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

import it.fgs.stickmanworldlostcolors.util.VotePanel;
import it.fgs.stickmanworldlostcolors.scene.SceneManager;

class GoalResetCallback implements ITimerCallback {

    final GoalMoveSequence outer;

    GoalResetCallback(final GoalMoveSequence outer) {
        this.outer = outer;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        // Removing the handler makes this timer one-shot.
        outer.outer.outer.level.engine.unregisterUpdateHandler(pTimerHandler);

        outer.outer.outer.level.camera.setBoundsEnabled(false);
        outer.outer.outer.level.camera.setChaseEntity(null);
        outer.outer.outer.level.camera.setCenter(1920f, 1080f);

        // Children, update handlers and touch areas are all cleared before the HUD is detached, so
        // no control stays active after the level ends.
        outer.outer.outer.level.hud.detachChildren();
        outer.outer.outer.level.hud.clearUpdateHandlers();
        outer.outer.outer.level.hud.clearTouchAreas();
        outer.outer.outer.level.hud.detachSelf();

        outer.outer.outer.level.comicPending = false;

        outer.outer.detachChildren();

        // With no level file the menu opens, and with one a vote panel is shown over the current
        // level; LevelCompleteCallback instead loads the next level when there is no file.
        if (outer.outer.outer.level.levelFile == null) {
            SceneManager.getInstance().showMenu(outer.outer.outer.level.engine);
        }
        else {
            new VotePanel(outer.outer.outer.level.bufferManager, outer.outer.outer.level.activity).show(outer.outer.outer.level, outer.outer.outer.level.camera);
        }
    }
}
