/*
 * Fetches the player list from the level server in an AsyncTask. The background step reads a
 * username from the JSON text in the first parameter and sends a GET request. onPostExecute then
 * runs on the UI thread and turns the reply into rows or an error for the ApiCallback.
 */
package it.fgs.stickmanworldlostcolors.network;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the players list; each player becomes a "name:count" row, count being the number of
 * levels the player uploaded.
 */
class PlayerListTask extends AsyncTask {
    private ApiCallback listener;

    public PlayerListTask(ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The array given to execute must itself be a String[], because the cast applies to the
        // whole params array.
        return requestUserInfo((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleUserInfoResponse((String) result);
    }

    protected String requestUserInfo(String... params) {
        String result = null;
        if (!isCancelled()) {
            try {
                // On a JSON error, or when the task is cancelled, null is returned and the handler
                // reports a generic request failure.
                JSONObject json = new JSONObject(params[0]);
                String query = "http://www.levelserver.example/stickman/get_user_info.php?argument1=" + HttpClient.encode(json.getString("username"));
                result = HttpClient.get(query);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    protected void handleUserInfoResponse(String response) {
        if (!isCancelled()) {
            if (response == null) {
                listener.onError("Unable to process the request");
                return;
            }
            try {
                // The reply is first parsed as an object only to detect an error field. A list
                // reply fails this parse, and that exception is ignored on purpose.
                JSONObject json = new JSONObject(response);
                if (json.has("error")) {
                    listener.onError(json.getString("error"));
                    return;
                }
            } catch (JSONException ignored) {
            }
            JSONArray array;
            try {
                array = new JSONArray(response);
                ArrayList<String> result = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obtained = array.getJSONObject(i);
                    // For {"username":"x","levels":3} the row is x:3. One element missing either
                    // key aborts the whole list with a parse error, while an empty array yields an
                    // empty list.
                    result.add(obtained.getString("username") + ":" + obtained.getInt("levels"));
                }
                listener.onPlayerListReceived(result);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onError("Unable to parse user info answer");
            }
        }
    }
}
