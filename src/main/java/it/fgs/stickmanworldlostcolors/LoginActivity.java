/*
 * Shows the login form, gives its two buttons to listener objects and sends a login to the shared
 * ServerApi only while the device reports an active connection. With no connection it posts
 * ConnectionErrorRunnable to the UI thread instead. The static instance field lets other classes
 * reach the live screen once onCreate has run.
 */
package it.fgs.stickmanworldlostcolors;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import it.fgs.stickmanworldlostcolors.network.ServerApi;

/**
 * Login screen opened from the menu; GameActivity closes it through getInstance once the server
 * accepts the login.
 */
public class LoginActivity extends Activity {
    /**
     * Assigned in each onCreate and never cleared in this class, so it holds the most recently
     * created login screen and is null before the first one.
     */
    private static LoginActivity instance;

    public static LoginActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_login);

        EditText usernameField = findViewById(R.id.username);
        EditText passwordField = findViewById(R.id.password);
        Button loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(new LoginClickListener(this, usernameField, passwordField));
        Button registerButton = findViewById(R.id.register_button);
        registerButton.setOnClickListener(new RegisterOpenListener(this));
    }

    /**
     * Only the view's window token is used, so any view attached to this window works; flag 0
     * hides the keyboard with no extra conditions.
     */
    void hideKeyboard(View v) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    // The answer arrives at GameActivity, the listener of ServerApi
    void attemptLogin(String username, String password) {
        if (!isNetworkConnected()) {
            runOnUiThread(new ConnectionErrorRunnable(this));
            return;
        }
        ServerApi.getInstance().login(username, password);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }
}
