/*
 * Registration submit handler: each click reads the username, password and email fields as they
 * are at that moment and passes them, in that order, to RegisterActivity.attemptRegister. Unlike
 * the login handler, it does not hide the keyboard.
 */
package it.fgs.stickmanworldlostcolors;

import android.view.View;
import android.widget.EditText;

class RegisterSubmitListener implements View.OnClickListener {
    final RegisterActivity activity;
    private final EditText usernameField;
    private final EditText passwordField;
    private final EditText emailField;

    RegisterSubmitListener(final RegisterActivity pRegisterActivity, EditText usernameF, EditText passwordF, EditText emailF) {
        this.activity = pRegisterActivity;
        this.usernameField = usernameF;
        this.passwordField = passwordF;
        this.emailField = emailF;
    }

    @Override
    public void onClick(View v) {
        this.activity.attemptRegister(this.usernameField.getText().toString(), this.passwordField.getText().toString(), this.emailField.getText().toString());
    }

}
