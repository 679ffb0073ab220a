/*
 * Login button handler: it calls the activity's hideKeyboard for the clicked view, then reads both
 * fields at click time and passes the username and password to LoginActivity.attemptLogin.
 */
package it.fgs.stickmanworldlostcolors;

import android.view.View;
import android.widget.EditText;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;
    private final EditText usernameField;
    private final EditText passwordField;

    LoginClickListener(final LoginActivity pLoginActivity, EditText usernameF, EditText passwordF) {
        this.activity = pLoginActivity;
        this.usernameField = usernameF;
        this.passwordField = passwordF;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideKeyboard(v);
        this.activity.attemptLogin(this.usernameField.getText().toString(), this.passwordField.getText().toString());

    }

}
