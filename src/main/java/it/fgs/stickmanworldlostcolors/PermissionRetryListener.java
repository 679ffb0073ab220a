/*
 * OK handler of the permission rationale dialog: it asks again for the permissions queued in
 * pendingPermissions, using code 101 so onRequestPermissionsResult handles the answer.
 */
package it.fgs.stickmanworldlostcolors;

import android.content.DialogInterface;
import android.os.Build;

class PermissionRetryListener implements DialogInterface.OnClickListener {
    final GameActivity activity;


    PermissionRetryListener(final GameActivity pGameActivity) {
        this.activity = pGameActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // requestPermissions needs API 23, so older devices do nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            this.activity.requestPermissions((String[]) this.activity.pendingPermissions.toArray(new String[this.activity.pendingPermissions.size()]), 101);

        }
    }
}
