/*
 * Runs once when a level entry's timer fires. It removes its own timer handler and then checks the
 * network. When connected, it saves the scene title as the maker name and the level name to
 * default shared preferences, then asks ServerApi to download that level. When offline, it closes
 * the progress dialog that the tap opened and posts a connection-error toast to the UI thread.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import it.fgs.stickmanworldlostcolors.GameActivity;
import it.fgs.stickmanworldlostcolors.network.ServerApi;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class LevelLoadCallback implements ITimerCallback {

    private final String levelName;
    final LevelEntrySprite owner;

    LevelLoadCallback(LevelEntrySprite owner, String levelName) {
        this.owner = owner;
        this.levelName = levelName;
    }
    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {

        // Removes the spent handler from the engine's update list so it is not kept around after
        // firing.
        owner.scene.engine.unregisterUpdateHandler(pTimerHandler);

        if(owner.scene.isNetworkConnected()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(owner.scene.activity).edit();
            editor.putString("makerusername", owner.scene.title);
            editor.putString("levelname", levelName);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the values are readable before the download starts.
            editor.apply();
            ServerApi.getInstance().downloadLevel(owner.scene.title, levelName);
        } else {
            ((GameActivity) (owner.scene.activity)).dismissProgressDialog();
            owner.scene.activity.runOnUiThread(new ShowConnectionErrorToast(this));
        }
    }
}
