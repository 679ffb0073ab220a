package it.fgs.stickmanworldlostcolors.network;

import it.fgs.stickmanworldlostcolors.network.data.LevelInfo;
import it.fgs.stickmanworldlostcolors.network.data.VolumeEvent;

import java.util.ArrayList;

public interface ApiCallback {
    public void onError(String errorMessage);

    public void onLoginSuccess(String username);

    public void onLevelDownloaded(String downloaded);

    public void onLevelListReceived(ArrayList list);

    public void onStatisticsReceived(VolumeEvent statistics);

    public void onLevelReceived(LevelInfo level);

    public void onRegisterSuccess();

    public void onUploadSuccess();

    public void onVoteSuccess();

    public void onLevelNamesReceived(String myUsername, ArrayList usernames);
}
