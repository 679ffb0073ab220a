/*
 * Builds and shows the search dialog on the UI thread. The dialog has a title, a message and a
 * centred EditText. OK is wired to SearchConfirmListener with that same EditText, so the listener
 * reads what was typed, and Cancel uses a listener that does nothing. An OnShowListener focuses
 * the field and raises the keyboard once the dialog appears.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.EditText;

import it.fgs.stickmanworldlostcolors.R;

class SearchDialogRunnable implements Runnable {

    final SearchButton owner;

    SearchDialogRunnable(SearchButton owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.scene.activity);
        builder.setTitle(owner.scene.activity.getString(R.string.search));
        builder.setMessage(owner.scene.activity.getString(R.string.name_search));

        // Set up the input
        final EditText input = new EditText(owner.scene.activity);
        input.setTextSize(20);
        input.setGravity(Gravity.CENTER_HORIZONTAL);
        builder.setView(input);

        // Set up the buttons
        builder.setPositiveButton("OK", new SearchConfirmListener(this, input));
        builder.setNegativeButton("Cancel", new CancelClickListener2(this));

        AlertDialog dialog = builder.create();

        // Registered before show() so that it fires for this showing.
        dialog.setOnShowListener(new ShowKeyboardListener2(this, input));

        dialog.show();
    }
}
