/*
 * Click listener on the login screen that starts RegisterActivity with an explicit intent, so the
 * login activity stays underneath it.
 */
package it.fgs.stickmanworldlostcolors;

import android.content.Intent;
import android.view.View;

class RegisterOpenListener implements View.OnClickListener {
    final LoginActivity activity;


    RegisterOpenListener(final LoginActivity pLoginActivity) {
        this.activity = pLoginActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, RegisterActivity.class);
        this.activity.startActivity(intent);

    }

}
