/*
 * Runs once after a row's 0.1-second timer fires. It unregisters its handler, checks the network,
 * then splits the row's raw line with the scene's getAuthor and getLevelCount. With a positive
 * count it loads the menu background, switches to a LoadingScene and requests that author's level
 * names; with no levels, or when offline, it dismisses the progress dialog and posts the matching
 * toast.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;
import it.fgs.stickmanworldlostcolors.network.ServerApi;
import it.fgs.stickmanworldlostcolors.scene.ResourceManager;
import it.fgs.stickmanworldlostcolors.scene.SceneManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Opens the levels of the tapped row if the player has uploaded levels.
 */
class PlayerRowTimerCallback implements ITimerCallback {

    final PlayerRowSprite owner;
    private final int index;

    PlayerRowTimerCallback(PlayerRowSprite owner, int index) {
        this.owner = owner;
        this.index = index;
    }
    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {

        owner.scene.engine.unregisterUpdateHandler(pTimerHandler);

        if (owner.scene.isOnline()) {
            final String levelLine = (String) owner.scene.levels.get(index);
            // Integer.valueOf throws NumberFormatException unless the text after the colon is an
            // integer; "maker:3" yields 3 and goes to loading, while "maker:0" shows the no-levels
            // toast.
            if (Integer.valueOf(owner.scene.getLevelCount(levelLine)) > 0) {
                ResourceManager.getInstance().loadMenuBackground();
                SceneManager.getInstance().setScene(new LoadingScene());
                // The count is passed on as the original string, not the parsed number.
                ServerApi.getInstance().getLevelNames(owner.scene.getAuthor(levelLine),
                        owner.scene.getLevelCount(levelLine));
            } else {
                ((GameActivity) (owner.scene.activity)).dismissProgressDialog();
                owner.scene.activity.runOnUiThread(new ShowNoLevelsToast(this));
            }
        } else {
            ((GameActivity) (owner.scene.activity)).dismissProgressDialog();
            owner.scene.activity.runOnUiThread(new ShowLevelConnectionErrorToast(this));
        }
    }
}
