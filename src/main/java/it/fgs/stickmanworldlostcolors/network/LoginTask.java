/*
 * Logs a user in by sending the username and password as POST query arguments in the background
 * and reporting the outcome to an ApiCallback. The reply must be a JSON object. A success value of
 * "1" calls onLoginSuccess with the username from the reply, and any other success value reports
 * invalid credentials. A null or unparseable reply reports an error.
 */
package it.fgs.stickmanworldlostcolors.network;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class LoginTask extends AsyncTask {
    private ApiCallback listener;

    public LoginTask(ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestLogin((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleLoginResponse((String) result);
    }

    protected String requestLogin(String... params) {
        if (!isCancelled()) {
            ArrayList<String> arguments = new ArrayList<>();
            // params come from HttpClient.login as username then password, and that order becomes
            // argument1 and argument2.
            for (int i = 0; i < params.length; i++)
                arguments.add(params[i]);
            String query = "http://www.levelserver" +
                    ".example/stickman/login.php";
            return HttpClient.postWithArgs(query, arguments);
        }
        return null;
    }

    protected void handleLoginResponse(String response) {
        if (!isCancelled()) {
            if (response == null) {
                listener.onError("Unable to process the request");
                return;
            }
            String answer;
            try {
                JSONObject json = new JSONObject(response);
                // A reply with no success key calls neither callback, so the listener gets no
                // answer.
                if (json.has("success")) {
                    answer = json.getString("success");
                    if (answer.equals("1")) {
                        // The name reported is the one in the reply, not the one sent.
                        answer = json.getString("username");
                        listener.onLoginSuccess(answer);
                    } else {
                        listener.onError("Invalid username and/or password");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onError("Unable to parse login answer.");
            }
        }
    }
}
