/*
 * Uploads a level in an AsyncTask. In the background, the first parameter is posted unchanged as
 * the JSON body. The reply is judged on the UI thread, and success is reported to the ApiCallback
 * only when the reply has no error field and its success field reads 1.
 */
package it.fgs.stickmanworldlostcolors.network;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class UploadLevelTask extends AsyncTask {
    private ApiCallback listener;

    public UploadLevelTask(ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestUpload((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleUploadResponse((String) result);
    }

    protected String requestUpload(String... params) {
        if (!isCancelled()) {
            String query = "http://www.levelserver.example/stickman/upload_level.php";
            return HttpClient.postJson(query, params[0]);
        }
        return null;
    }

    protected void handleUploadResponse(String response) {
        if (!isCancelled()) {
            if (response == null) {
                listener.onError("Unable to process the request");
                return;
            }
            try {
                JSONObject json = new JSONObject(response);
                // The error field is checked first, so a reply carrying both fields reports the
                // error.
                if (json.has("error")) {
                    listener.onError(json.getString("error"));
                    return;
                }
                // A missing success field throws, and is then reported as a parse failure rather
                // than an upload failure.
                if (json.getString("success").equals("1")) {
                    listener.onUploadSuccess();
                } else {
                    listener.onError("Unable to upload the level");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onError("Unable to parse upload level answer");
            }
        }
    }
}
