/*
 * Positive-button handler of the rating dialog: it saves "rated" as true in the default shared
 * preferences, then opens this app's store page. It uses a market URI when the Play Store app is
 * installed and the web store address otherwise.
 */
package it.fgs.stickmanworldlostcolors;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;

class RateClickListener implements DialogInterface.OnClickListener {
    final RateDialogRunnable runnable;
    private final String packageName;

    RateClickListener(final RateDialogRunnable pRateDialogRunnable, String packageName) {
        this.runnable = pRateDialogRunnable;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.runnable.activity);
        SharedPreferences.Editor editor = sp.edit();
        // The flag is saved before the store opens, whatever the user does there.
        editor.putBoolean("rated", true);
        editor.apply();

        if (this.runnable.activity != null) {
            String link = "market://details?id=";
            // Fall back to the web store when the Play Store app is missing
            try {
                // getPackageInfo throws NameNotFoundException when that package is not installed,
                // which switches the link to the https form.
                this.runnable.activity.getPackageManager().getPackageInfo("com.android.vending", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                link = "https://play.google.com/store/apps/details?id=";
            }
            // The package name is appended directly to whichever prefix was chosen.
            this.runnable.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link + this.packageName)));
        }
    }


}
