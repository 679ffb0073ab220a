/*
 * Receives the results of server requests: the tasks here report failures through onError and
 * results through the method for their request, calling both from onPostExecute on the main
 * thread.
 */
package it.fgs.stickmanworldlostcolors.network;

import it.fgs.stickmanworldlostcolors.network.data.PlayerRating;
import it.fgs.stickmanworldlostcolors.network.data.VoteStatistics;

import java.util.ArrayList;

public interface ApiCallback {
    public void onError(String errorMessage);

    public void onLoginSuccess(String username);

    public void onLevelDownloaded(String levelContent);

    public void onPlayerListReceived(ArrayList list);

    public void onStatisticsReceived(VoteStatistics statistics);

    public void onPlayerRatingReceived(PlayerRating rating);

    public void onRegisterSuccess();

    public void onUploadSuccess();

    public void onVoteSuccess();

    /**
     * username is the user the names were requested for; levelNames holds the names as Strings.
     */
    public void onLevelNamesReceived(String username, ArrayList levelNames);
}
