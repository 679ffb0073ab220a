/*
 * Posted by SearchConfirmListener when offline; reaches the activity through the dialog runnable,
 * the button and the scene, then shows a long connection toast.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.widget.Toast;

class ShowSearchConnectionErrorToast implements Runnable {

    final SearchConfirmListener owner;

    ShowSearchConnectionErrorToast(SearchConfirmListener owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        Toast.makeText(owner.owner.owner.scene.activity, "Check Internet connection", Toast.LENGTH_LONG).show();
    }
}
