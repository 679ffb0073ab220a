/*
 * Fetches the vote statistics for one level in the background and reports them as a
 * VoteStatistics. doInBackground reads username and levelName from a JSON string and returns the
 * raw GET reply. onPostExecute expects a JSON array of objects with votes and vote_sum and feeds
 * each pair into one VoteStatistics through addVotes. It then passes that object to
 * onStatisticsReceived.
 */
package it.fgs.stickmanworldlostcolors.network;

import android.os.AsyncTask;

import it.fgs.stickmanworldlostcolors.network.data.VoteStatistics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LevelStatisticsTask extends AsyncTask {
    private ApiCallback listener;
    private String username;
    /**
     * username and levelName are kept in fields but used only to build the query.
     */
    private String levelName;

    public LevelStatisticsTask(ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestStatistics((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleStatisticsResponse((String) result);
    }

    protected String requestStatistics(String... params) {
        String result = null;
        if (!isCancelled()) {
            try {
                JSONObject json = new JSONObject(params[0]);
                username = json.getString("username");
                levelName = json.getString("levelName");
                String query = "http://www.levelserver.example/stickman/get_level_statistic_opt" +
                        ".php?argument1=" + HttpClient.encode(username) + "&argument2=" + HttpClient.encode(levelName);
                result = HttpClient.get(query);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    protected void handleStatisticsResponse(String response) {
        if (!isCancelled()) {
            if (response == null) {
                // A missing reply is reported with an empty message.
                listener.onError("");
                return;
            }
            JSONArray array;
            try {
                array = new JSONArray(response);
                VoteStatistics statistics = new VoteStatistics();
                // An empty array still produces a VoteStatistics, with no votes added.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obtained = array.getJSONObject(i);
                    int votes = obtained.getInt("votes");
                    int voteSum = obtained.getInt("vote_sum");
                    // Rows {votes 2, vote_sum 9} and {votes 1, vote_sum 4} reach addVotes as (2,
                    // 9) and then (1, 4).
                    statistics.addVotes(votes, voteSum);
                }
                listener.onStatisticsReceived(statistics);
            } catch (JSONException e) {
                e.printStackTrace();
                // A row without votes or vote_sum, or a reply that is not an array, drops the
                // whole result and reports this error.
                listener.onError("Unable to parse level statistic answer");
            }
        }
    }
}
