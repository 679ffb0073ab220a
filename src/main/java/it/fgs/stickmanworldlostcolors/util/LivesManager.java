/*
 * Process-wide singleton that tracks the player's lives, capped at 5, both in memory and in
 * default SharedPreferences under "lives". Each method takes a mode, and any value other than 0
 * means lives are not consumed: getLives reports 5, and addLife and removeLife do nothing. In mode
 * 0, getLives reads the stored count instead of the field. A stored count above 5 is handled as
 * cheating: it is zeroed, the timer timestamp is saved and a toast is posted.
 */
package it.fgs.stickmanworldlostcolors.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LivesManager {

    Activity activity;
    private static LivesManager instance;
    private int lives;
    private int usedLives;
    private boolean initialized = false;

    /**
     * Any stored count of 5 or more is rewritten as 5, so a stored 9 is saved back as 5 and the
     * field starts at 5.
     */
    private LivesManager(Activity activity){
        this.activity = activity;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
        this.lives = prefs.getInt("lives", 5);
        if(lives > 4){
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("lives", 5);
            edit.apply();
            lives = 5;
        }
        this.usedLives = 0;
    }

    public static LivesManager getInstance(Activity activity){
        // The first caller's activity is kept for the life of the process, and activities passed
        // in later calls are ignored.
        if(instance == null)
            instance = new LivesManager(activity);

        return instance;
    }

    public int getLives(int mode){
        if(mode != 0)
            return 5;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        int storedLives = prefs.getInt("lives", 5);

        // more lives than allowed are stored: warn, reset them and start the timer
        if(storedLives > 5) {
            activity.runOnUiThread(new CheatToastRunnable(this));
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("lives", 0);
            edit.apply();
            lives = 0;
            TimerPrefs timerPrefs = new TimerPrefs();
            timerPrefs.saveTimestamp(activity);
            return 0;
        }
        return storedLives;
    }

    public void addLife(int mode){
        if(mode != 0)
            return;

        // The count never rises above 5. The new value is persisted with apply, which writes
        // asynchronously.
        if(lives < 5)
            lives++;

        if(lives < 6 && mode == 0){
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor edit = prefs.edit();

            edit.putInt("lives", lives);
            edit.apply();
        }
    }

    public void removeLife(int mode){
        if(mode != 0)
            return;

        // The count never drops below 0, so removing a life at 0 just writes 0 again.
        if(lives > 0)
            lives--;

        if(lives >= 0 && mode == 0){
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor edit = prefs.edit();

            edit.putInt("lives", lives);
            edit.apply();
        }
    }
}
