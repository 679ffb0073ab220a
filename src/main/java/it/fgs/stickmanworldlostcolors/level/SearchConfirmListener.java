/*
 * OK handler for the search dialog. It shows the progress dialog and, when online, passes the
 * typed text to ServerApi.getLevelNames as both arguments. When offline, it dismisses the progress
 * dialog again and posts a connection-error toast. It reaches the scene through the dialog
 * runnable and then the search button.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.DialogInterface;
import android.widget.EditText;

import it.fgs.stickmanworldlostcolors.GameActivity;
import it.fgs.stickmanworldlostcolors.network.ServerApi;

class SearchConfirmListener implements DialogInterface.OnClickListener {

    final SearchDialogRunnable owner;
    private final EditText input;

    SearchConfirmListener(SearchDialogRunnable owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((GameActivity)(owner.owner.scene.activity)).showProgressDialog();
        if(owner.owner.scene.isOnline()) {
            // The text is read twice, so both arguments hold the same string as typed.
            ServerApi.getInstance().getLevelNames(input.getText().toString(),
                    input.getText().toString());
        } else {
            ((GameActivity)(owner.owner.scene.activity)).dismissProgressDialog();
            owner.owner.scene.activity.runOnUiThread(new ShowSearchConnectionErrorToast(this));
        }
    }
}
