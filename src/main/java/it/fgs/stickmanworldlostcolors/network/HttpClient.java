/*
 * Wraps Apache HTTP client calls and starts the server request tasks. The static get, postJson and
 * postWithArgs each open a fresh DefaultHttpClient, run the request on the calling thread and turn
 * a status-200 body into a UTF-8 string. They return null for any other status or an I/O failure,
 * and they always shut the connection manager down. The instance methods each create one AsyncTask
 * subclass, keep it in currentTask and execute it with a String array, and the tasks call the
 * static methods from doInBackground.
 */
package it.fgs.stickmanworldlostcolors.network;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;

public class HttpClient {
    /**
     * Holds only the most recent task; starting another request replaces the reference without
     * cancelling the earlier task.
     */
    private AsyncTask currentTask;

    /**
     * Returns the body only for status 200; any other code or a read error gives null, the same
     * value callers return for a failed connection.
     */
    private static String readResponse(HttpResponse httpResponse) {
        HttpEntity entity;
        int statusCode = httpResponse.getStatusLine().getStatusCode();
        if (statusCode == 200) {
            entity = httpResponse.getEntity();
            try {
                InputStream instream = entity.getContent();

                StringBuilder builder = new StringBuilder();
                readStream(builder, instream);
                instream.close();
                return builder.toString();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The whole stream is gathered as bytes before decoding, so a multi-byte UTF-8 character split
     * across two 4096-byte reads still decodes intact.
     */
    private static void readStream(StringBuilder builder, InputStream instream) throws IOException {
        byte[] temp = new byte[4096];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int read = 0;
        while (true) {
            read = instream.read(temp, 0, 4096);
            // read returns -1 at end of stream, and a result of 0 also ends the loop.
            if (read <= 0)
                break;
            bytes.write(temp, 0, read);
        }
        builder.append(bytes.toString("UTF-8"));
    }

    // URL-encodes a single query argument
    static String encode(String value) {
        try {
            // String.valueOf turns a null argument into the text "null" instead of throwing.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not expected to run; it would
            // return the value unencoded.
            return String.valueOf(value);
        }
    }

    /**
     * Runs the GET on the calling thread, which is why the tasks call it from doInBackground.
     */
    static String get(String url) {
        org.apache.http.client.HttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();
        org.apache.http.client.methods.HttpGet request = new org.apache.http.client.methods.HttpGet(url);
        try {
            HttpResponse response = httpClient.execute(request);
            return readResponse(response);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Shutting down in finally releases this per-call client whether the request returned
            // or threw.
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * Sends message as a UTF-8 application/json body and returns the status-200 reply text, or
     * null.
     */
    static String postJson(String url, String message) {
        org.apache.http.client.HttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();
        org.apache.http.client.methods.HttpPost request = new org.apache.http.client.methods.HttpPost(url);
        try {
            org.apache.http.entity.StringEntity httpEntity = new org.apache.http.entity.StringEntity(message, "UTF-8");
            httpEntity.setContentEncoding("UTF-8");
            httpEntity.setContentType("application/json");
            request.setEntity(httpEntity);
            HttpResponse response = httpClient.execute(request);
            return readResponse(response);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * Puts the arguments into the query string as argument1, argument2 and so on, in list order,
     * and sends a POST with no body; ["a b", "x"] gives url?argument1=a+b&argument2=x.
     */
    static String postWithArgs(String url, ArrayList<String> arguments) {
        org.apache.http.client.HttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();
        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append(url);
        // A null or empty list sends the bare url.
        if (arguments != null && arguments.size() > 0) {
            requestUrl.append("?argument1=" + encode(arguments.get(0)));
            int i = 1;
            while (i < arguments.size()) {
                // Argument names are 1-based, so list index i becomes argument(i+1).
                requestUrl.append("&argument" + (i + 1) + "=" + encode(arguments.get(i)));
                i++;
            }
        }
        org.apache.http.client.methods.HttpPost request = new org.apache.http.client.methods.HttpPost(requestUrl.toString());
        try {
            HttpResponse response = httpClient.execute(request);
            return readResponse(response);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Each request method starts its task and returns at once; the result reaches the callback
     * later, from the task's onPostExecute.
     */
    public void uploadLevel(String json, ApiCallback callback) {
        currentTask = new UploadLevelTask(callback);
        // The array becomes the varargs array itself, which lets doInBackground cast its Object...
        // params back to String[].
        currentTask.execute(new String[]{json});
    }

    public void login(String username, String password, ApiCallback listener) {
        currentTask = new LoginTask(listener);
        // Username and password, in this order, become argument1 and argument2 in postWithArgs.
        currentTask.execute(new String[]{username, password});
    }

    public void register(String username, String password, String email, ApiCallback listener) {
        currentTask = new RegisterTask(listener);
        // The order username, password, email maps to argument1 to argument3.
        currentTask.execute(new String[]{username, password, email});
    }

    public void getLevelNames(String username, ApiCallback listener) {
        currentTask = new LevelNamesTask(listener);
        currentTask.execute(new String[]{username});
    }

    public void downloadLevel(String json, ApiCallback listener) {
        currentTask = new DownloadLevelTask(listener);
        currentTask.execute(new String[]{json});
    }

    public void fetchPlayerList(String json, ApiCallback listener) {
        currentTask = new PlayerListTask(listener);
        currentTask.execute(new String[]{json});
    }

    public void fetchPlayerRating(String json, ApiCallback listener) {
        currentTask = new PlayerRatingTask(listener);
        currentTask.execute(new String[]{json});
    }

    public void getLevelStatistics(String json, ApiCallback listener) {
        currentTask = new LevelStatisticsTask(listener);
        currentTask.execute(new String[]{json});
    }

    public void voteLevel(String json, ApiCallback listener) {
        currentTask = new VoteLevelTask(listener);
        currentTask.execute(new String[]{json});
    }
}
