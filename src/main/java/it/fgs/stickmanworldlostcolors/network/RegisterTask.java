/*
 * Registers a new account by sending username, password and email as argument1 to argument3 in a
 * background POST, then reports to an ApiCallback. A JSON reply whose success value is "1" calls
 * onRegisterSuccess. Any other success value reports the username as taken, and a reply with no
 * success key calls nothing. A null or unparseable reply reports an error.
 */
package it.fgs.stickmanworldlostcolors.network;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterTask extends AsyncTask {
    private ApiCallback listener;

    public RegisterTask(ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestRegister((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleRegisterResponse((String) result);
    }

    protected String requestRegister(String... params) {
        if (!isCancelled()) {
            ArrayList<String> arguments = new ArrayList<>();
            // params come from HttpClient.register in the order username, password, email.
            for (int i = 0; i < params.length; i++)
                arguments.add(params[i]);
            String query = "http://www.levelserver" +
                    ".example/stickman/register.php";
            return HttpClient.postWithArgs(query, arguments);
        }
        return null;
    }

    protected void handleRegisterResponse(String response) {
        if (!isCancelled()) {
            if (response == null) {
                listener.onError("Unable to process the request");
                return;
            }
            String answer;
            try {
                JSONObject json = new JSONObject(response);
                if (json.has("success")) {
                    answer = json.getString("success");
                    if (answer.equals("1")) {
                        listener.onRegisterSuccess();
                    } else {
                        // Every success value other than "1" maps to this one message, whatever
                        // the server's reason.
                        listener.onError("Error. Username already in use.");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onError("Unable to parse signup answer.");
            }
        }
    }
}
