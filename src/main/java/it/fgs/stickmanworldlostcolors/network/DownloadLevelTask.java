/*
 * Downloads one level from the server in the background and reports it to an ApiCallback.
 * doInBackground takes a JSON string with username and levelName, builds a GET query from them and
 * returns the raw reply. onPostExecute parses that reply and passes its level field to
 * onLevelDownloaded. It calls onError instead when the reply is null, has an error key or does not
 * parse.
 */
package it.fgs.stickmanworldlostcolors.network;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadLevelTask extends AsyncTask {
    private ApiCallback listener;

    public DownloadLevelTask(ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestLevel((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleLevelResponse((String) result);
    }

    protected String requestLevel(String... params) {
        String result = null;
        if (!isCancelled()) {
            // Only the first param is read; HttpClient.downloadLevel passes a one-element array
            // holding the JSON.
            String jsonString = params[0];
            try {
                JSONObject json = new JSONObject(jsonString);
                String query = "http://www.levelserver.example/stickman/download_level.php?argument1=" + HttpClient.encode(json.getString("username")) + "&argument2=" + HttpClient.encode(json.getString
                        ("levelName"));
                result = HttpClient.get(query);
            } catch (JSONException e) {
                // If the request JSON is malformed, result stays null, and handleLevelResponse
                // reports that as an error.
                e.printStackTrace();
            }
        }
        return result;
    }

    protected void handleLevelResponse(String response) {
        if (!isCancelled()) {
            if (response == null) {
                listener.onError("Unable to process the request");
                return;
            }
            String levelContent;
            try {
                JSONObject json = new JSONObject(response);
                // An error key wins over any level field in the same reply.
                if (json.has("error")) {
                    listener.onError(json.getString("error"));
                    return;
                }
                levelContent = json.getString("level");
                listener.onLevelDownloaded(levelContent);

            } catch (JSONException e) {
                e.printStackTrace();
                listener.onError("Unable to parse download level answer");
            }
        }
    }
}
