/*
 * Sends a level vote in an AsyncTask. The first parameter is posted as-is as the JSON body in the
 * background, and the reply is examined on the UI thread. onVoteSuccess is called only when the
 * reply has no error field and its success field reads 1.
 */
package it.fgs.stickmanworldlostcolors.network;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class VoteLevelTask extends AsyncTask {
    private ApiCallback listener;

    public VoteLevelTask(ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestVote((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleVoteResponse((String) result);
    }

    protected String requestVote(String... params) {
        if (!isCancelled()) {
            String query = "http://www.levelserver.example/stickman/vote_level.php";
            return HttpClient.postJson(query, params[0]);
        }
        return null;
    }

    protected void handleVoteResponse(String response) {
        if (!isCancelled()) {
            if (response == null) {
                listener.onError("Unable to process the request");
                return;
            }
            try {
                JSONObject json = new JSONObject(response);
                // The error field takes priority, so a reply holding both an error and a success
                // field is reported as an error.
                if (json.has("error")) {
                    listener.onError(json.getString("error"));
                    return;
                }
                // If the success field is absent, the exception is caught below and reported as a
                // parse failure rather than a vote failure.
                if (json.getString("success").equals("1")) {
                    listener.onVoteSuccess();
                } else {
                    listener.onError("Unable to vote the level");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onError("Unable to parse vote level answer");
            }
        }
    }
}
