/*
 * Negative-button handler for the search dialog; its onClick is empty, so pressing Cancel just
 * lets the AlertDialog dismiss itself.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {

    final SearchDialogRunnable owner;

    CancelClickListener2(SearchDialogRunnable owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
