/*
 * Serves as the single entry point to the level server. Each public method checks that a listener
 * is set, validates its inputs, packs them into a JSON string or separate strings, and hands them
 * with the listener to one shared HttpClient, which runs the request as a background task.
 * Validation failures and JSON errors reach the listener's onError right away, while server
 * results arrive later through the same listener. setListener must be called before any request,
 * because every method returns silently while the listener is null.
 */
package it.fgs.stickmanworldlostcolors.network;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerApi {
    private ApiCallback listener;
    private HttpClient client = new HttpClient();
    /**
     * Created on the first getInstance call and reused after that, so all callers share one
     * listener and one HttpClient.
     */
    private static ServerApi instance;

    public static ServerApi getInstance() {
        if (instance == null) {
            instance = new ServerApi();
        }
        return instance;
    }

    private ServerApi() {
    }

    /**
     * Replaces the listener for later requests; tasks already started keep the listener they were
     * given.
     */
    public void setListener(ApiCallback listener) {
        this.listener = listener;
    }

    /**
     * With a null listener this returns without doing anything, like every other request method.
     */
    public void fetchPlayerList(String username) {
        if (listener == null)
            return;

        if (!InputValidator.validate(username)) {
            listener.onError("Invalid Username");
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("username", username);
            client.fetchPlayerList(json.toString(), listener);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(e.getMessage());
        }
    }

    /**
     * Reads the whole level file and sends its text with the name, the username and the overwrite
     * flag as one JSON string.
     */
    public void uploadLevel(String username, File level, String levelName, boolean overwrite) {
        if (listener == null)
            return;

        if (level == null || !InputValidator.validate(username, levelName)) {
            listener.onError("Invalid file or name or username");
            return;
        }
        try {
            // "castle" becomes "castle.lvl", while "castle.lvl" is kept as it is.
            if (!levelName.endsWith(".lvl"))
                levelName += ".lvl";
            StringBuilder builder = new StringBuilder();
            FileReader reader = new FileReader(level);
            BufferedReader buffered = new BufferedReader(reader);
            String line = buffered.readLine();
            // readLine strips line endings, so each line is joined back with \n; CRLF files go out
            // with LF endings, and a non-empty file always ends with a newline.
            while (line != null) {
                builder.append(line).append("\n");
                line = buffered.readLine();
            }
            buffered.close();
            JSONObject json = new JSONObject();
            json.put("level", builder.toString());
            // The upload JSON uses the key level_name, while the download and statistics requests
            // use levelName.
            json.put("level_name", levelName);
            json.put("username", username);
            json.put("overwrite", overwrite);
            client.uploadLevel(json.toString(), listener);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onError(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            listener.onError(e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(e.getMessage());
        }
    }

    /**
     * The credentials go to the client as separate strings, not JSON, and become argument1 and
     * argument2.
     */
    public void login(String username, String password) {
        if (listener == null)
            return;

        if (!InputValidator.validate(username, password)) {
            listener.onError("Invalid username and/or password");
            return;
        }
        client.login(username, password, listener);
    }

    public void register(String username, String password, String email) {
        if (listener == null)
            return;

        if (!InputValidator.validate(username, password, email)) {
            listener.onError("Invalid username or password");
            return;
        }
        client.register(username, password, email, listener);
    }

    public void voteLevel(String myUsername, String makerUsername, String levelName, int
            vote) {
        if (listener == null)
            return;

        if (!InputValidator.validate(myUsername, makerUsername, levelName)) {
            listener.onError("Invalid Username or levelName");
            return;
        }
        // vote must be 1 to 5 inclusive; 0 or 6 is rejected before any request is made.
        if (vote < 1 || vote > 5) {
            listener.onError("Invalid vote");
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("my_username", myUsername);
            json.put("maker_username", makerUsername);
            json.put("level_name", levelName);
            json.put("vote", vote);
            client.voteLevel(json.toString(), listener);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(e.getMessage());
        }
    }

    public void fetchPlayerRating(String username) {
        if (listener == null)
            return;

        if (!InputValidator.validate(username)) {
            listener.onError("Invalid Username");
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("username", username);
            client.fetchPlayerRating(json.toString(), listener);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(e.getMessage());
        }
    }

    /**
     * limit is not validated; a null limit makes JSONObject.put remove the key, so the task's
     * getString("limit") fails and the request is reported as an error.
     */
    public void getLevelNames(String username, String limit) {
        if (listener == null)
            return;
        if (!InputValidator.validate(username)) {
            listener.onError("Invalid username");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("username", username);
            json.put("limit", limit);
            client.getLevelNames(json.toString(), listener);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(e.getMessage());
        }
    }

    /**
     * Appends .lvl as uploadLevel does, so a name works with or without the extension.
     */
    public void downloadLevel(String username, String levelName) {
        if (listener == null)
            return;

        if (!InputValidator.validate(username, levelName)) {
            listener.onError("Invalid username or levelName");
            return;
        }
        if (!levelName.endsWith(".lvl"))
            levelName += ".lvl";
        JSONObject json = new JSONObject();
        try {
            json.put("username", username);
            json.put("levelName", levelName);
            client.downloadLevel(json.toString(), listener);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(e.getMessage());
        }
    }

    /**
     * Unlike downloadLevel, this sends levelName as given, with no .lvl added.
     */
    public void getLevelStatistics(String username, String levelName) {
        if (listener == null)
            return;

        if (!InputValidator.validate(username, levelName)) {
            listener.onError("Invalid Username or levelName");
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("username", username);
            json.put("levelName", levelName);
            client.getLevelStatistics(json.toString(), listener);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(e.getMessage());
        }
    }
}
