/*
 * Runs 5 seconds after LevelCompleteSequence ends. It moves to the next level number, raises the
 * stored best level, adds the collected coins to the saved total, keeps the highest star rating
 * for the finished level, clears the HUD, then loads the next level or returns to the menu.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

import it.fgs.stickmanworldlostcolors.scene.SceneManager;

class LevelCompleteCallback implements ITimerCallback {

    final LevelCompleteSequence outer;

    LevelCompleteCallback(final LevelCompleteSequence outer) {
        this.outer = outer;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        outer.outer.outer.level.engine.unregisterUpdateHandler(pTimerHandler);
        outer.outer.outer.level.camera.setBoundsEnabled(false);
        outer.outer.outer.level.camera.setChaseEntity(null);
        outer.outer.outer.level.camera.setCenter(1920f, 1080f);

        // Incrementing first means the finished level is levelNumber - 1 from here on; finishing
        // level 4 gives levelNumber 5.
        outer.outer.outer.level.levelNumber += 1;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(outer.outer.outer.level.activity);
        int best = settings.getInt("level", 0);
        // The stored "level" value only ever goes up; with 7 stored, finishing level 4 leaves it
        // at 7.
        if (outer.outer.outer.level.levelNumber > best) {
            SharedPreferences.Editor e = settings.edit();
            e.putInt("level", outer.outer.outer.level.levelNumber);
            e.apply();
        }

        long player_coins = settings.getLong("coin", 0);

        // Ratings are stored under the finished level's number plus ".lvl", for example "4.lvl",
        // and default to 0 when absent.
        int oldValue = settings.getInt(Integer.toString(outer.outer.outer.level.levelNumber - 1) + ".lvl", 0);
        int newValue = outer.outer.outer.level.getStarRating();

        SharedPreferences.Editor e = settings.edit();
        // Every coin collected in the level, counted in coinsCollected, is added to the stored total.
        // For example, 120 stored plus 7 collected gives 127.
        e.putLong("coin", player_coins + outer.outer.outer.level.coinsCollected);
        // keep the best rating stored for the level just finished
        if (outer.outer.outer.level.levelMode == 0)
            e.putInt(Integer.toString(outer.outer.outer.level.levelNumber - 1) + ".lvl", (outer.outer.outer.level.getStarRating() > oldValue) ? newValue : oldValue);
        // With an old rating of 2 and a new one of 3, 3 is saved; with 3 and 1, 3 stays. In a
        // non-zero mode only the coin total changes.
        e.apply();

        outer.outer.outer.level.hud.detachChildren();
        outer.outer.outer.level.hud.clearUpdateHandlers();
        outer.outer.outer.level.hud.clearTouchAreas();

        // With no level file, the incremented levelNumber loads the next level in the same mode; a
        // level loaded from a file returns to the menu.
        if (outer.outer.outer.level.levelFile == null) {
            SceneManager.getInstance().showLevel(outer.outer.outer.level.engine, outer.outer.outer.level.levelNumber, outer.outer.outer.level.levelMode);
        }
        else {
            SceneManager.getInstance().showMenu(outer.outer.outer.level.engine);
        }
    }
}
