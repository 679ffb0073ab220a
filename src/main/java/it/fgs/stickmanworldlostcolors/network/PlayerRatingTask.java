/*
 * Fetches one player's rating in an AsyncTask. The background step takes the username from the
 * JSON text in the first parameter, remembers it and sends a GET request. The UI-thread step reads
 * the rating field from the reply and pairs it with that username.
 */
package it.fgs.stickmanworldlostcolors.network;

import android.os.AsyncTask;

import it.fgs.stickmanworldlostcolors.network.data.PlayerRating;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the overall rating of one player; the answer is handed on with the name that was asked
 * for.
 */
class PlayerRatingTask extends AsyncTask {
    private ApiCallback listener;
    /**
     * This is written in the background step and read in onPostExecute, so each task instance
     * carries exactly one request.
     */
    private String username;

    public PlayerRatingTask(ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestLevelList((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleLevelListResponse((String) result);
    }

    protected String requestLevelList(String... params) {
        String result = null;
        if (!isCancelled()) {
            try {
                JSONObject json = new JSONObject(params[0]);
                // The name is stored before the request is sent, so any non-null reply is reported
                // with the name it was fetched for.
                username = json.getString("username");
                String query = "http://www.levelserver.example/stickman/get_level_list.php?argument1=" + HttpClient.encode(username);
                result = HttpClient.get(query);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    protected void handleLevelListResponse(String response) {
        if (!isCancelled()) {
            // One request is made per row of the players list, so a failed one stays silent
            if (response == null) {
                listener.onError("");
                return;
            }
            try {
                JSONObject json = new JSONObject(response);
                if (json.has("error")) {
                    listener.onError(json.getString("error"));
                    return;
                }
                // The rating is read as a double and narrowed to float. A reply without a rating
                // field ends in the parse error below.
                float rating = (float) json.getDouble("rating");
                listener.onPlayerRatingReceived(new PlayerRating(username, rating));
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onError("Unable to parse level list answer");
            }
        }
    }
}
