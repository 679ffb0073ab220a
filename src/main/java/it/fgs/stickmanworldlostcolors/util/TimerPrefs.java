/*
 * Stores a single millisecond timestamp in default SharedPreferences under "timer". saveTimestamp
 * records the current wall-clock time, clearTimestamp writes 0, and getTimestamp reads the value
 * back.
 */
package it.fgs.stickmanworldlostcolors.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class TimerPrefs {
    public TimerPrefs(){

    }

    public void saveTimestamp(Activity activity){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor edit = prefs.edit();

        edit.putLong("timer", System.currentTimeMillis());
        edit.apply();
    }

    public void clearTimestamp(Activity activity){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor edit = prefs.edit();

        edit.putLong("timer", 0);
        edit.apply();
    }

    public long getTimestamp(Activity activity){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Returns 0 both when nothing was saved and after clearTimestamp, so 0 stands for both
        // cases.
        return prefs.getLong("timer", 0);
    }

}
