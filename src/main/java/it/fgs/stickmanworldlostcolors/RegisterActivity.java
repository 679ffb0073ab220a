/*
 * Shows the registration form, passes its three fields to RegisterSubmitListener and sends
 * username, password and email to the shared ServerApi only when a connection is active. With none
 * it posts RegisterConnectionErrorRunnable on the UI thread and makes no server call.
 */
package it.fgs.stickmanworldlostcolors;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import it.fgs.stickmanworldlostcolors.network.ServerApi;

/**
 * Registration screen opened from the login screen; GameActivity closes it through getInstance
 * once the server accepts the new user.
 */
public class RegisterActivity extends Activity {
    /**
     * Holds the most recently created screen; nothing in this class resets it.
     */
    private static RegisterActivity instance;

    public static RegisterActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated, so getInstance already returns this screen while the
        // listeners are being created.
        instance = this;
        setContentView(R.layout.activity_register);

        EditText usernameField = findViewById(R.id.username);
        EditText passwordField = findViewById(R.id.password);
        EditText emailField = findViewById(R.id.email);
        Button registerButton = findViewById(R.id.register_button);
        registerButton.setOnClickListener(new RegisterSubmitListener(this, usernameField, passwordField, emailField));
    }

    // The answer arrives at GameActivity, the listener of ServerApi
    void attemptRegister(String username, String password, String email) {
        if (!isNetworkConnected()) {
            runOnUiThread(new RegisterConnectionErrorRunnable(this));
            return;
        }
        ServerApi.getInstance().register(username, password, email);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and the short-circuit turns
        // that into false.
        return ni != null && ni.isConnected();
    }
}
