/*
 * Requests a user's level names in the background and reports them through an ApiCallback.
 * doInBackground reads username and limit from a JSON string, keeps them in fields and returns the
 * raw GET reply. onPostExecute first checks whether the reply is a JSON object with an error key.
 * Otherwise it parses the reply as a JSON array of strings and passes the names on with the stored
 * username.
 */
package it.fgs.stickmanworldlostcolors.network;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LevelNamesTask extends AsyncTask {
    private ApiCallback listener;
    /**
     * Set in requestLevelNames on the worker thread and read in onPostExecute to tag the result.
     */
    private String username;
    private String limit;

    public LevelNamesTask(ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestLevelNames((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleLevelNamesResponse((String) result);
    }

    protected String requestLevelNames(String... params) {
        String result = null;
        if (!isCancelled()) {
            try {
                JSONObject json = new JSONObject(params[0]);
                username = json.getString("username");
                limit = json.getString("limit");
                String query = "http://www.levelserver.example/stickman/get_level_names_opt.php?argument1=" + HttpClient.encode(username) + "&argument2=" + HttpClient.encode(limit);
                result = HttpClient.get(query);
            } catch (JSONException ignored) {
            }
        }
        return result;
    }

    protected void handleLevelNamesResponse(String response) {
        if (!isCancelled()) {
            if (response == null) {
                listener.onError("Unable to process the request");
                return;
            }
            try {
                JSONObject json = new JSONObject(response);
                if (json.has("error")) {
                    listener.onError(json.getString("error"));
                    return;
                }
            } catch (JSONException ignored) {
            }
            JSONArray array;
            try {
                // A reply ["first","second"] yields a list holding those two names in that order.
                array = new JSONArray(response);
                ArrayList<String> result = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    String levelName = array.getString(i);
                    result.add(levelName);
                }
                // username is always set here, because a reply exists only after both fields were
                // read.
                listener.onLevelNamesReceived(username, result);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onError("Unable to parse download names answer");
            }
        }
    }
}
