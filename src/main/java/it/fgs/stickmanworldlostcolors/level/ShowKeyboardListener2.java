/*
 * When the search dialog appears, moves focus to its text field and asks the input method manager
 * to show the soft keyboard for that field.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardListener2 implements DialogInterface.OnShowListener {

    final SearchDialogRunnable owner;
    private final EditText input;

    ShowKeyboardListener2(SearchDialogRunnable owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }
    @Override
    public void onShow(final DialogInterface dialog){
        input.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) owner.owner.scene.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks this as a request the user did not make directly, so the system may
        // choose not to show the keyboard.
        inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
