/*
 * Deferred step of SceneManager.showListResult: after 2 seconds on the loading scene it
 * unregisters from sceneManager.engine, unloads the menu background, loads editor textures when
 * not already loaded, and hands the stored list to a new PlayersListScene.
 */
package it.fgs.stickmanworldlostcolors.scene;

import it.fgs.stickmanworldlostcolors.level.PlayersListScene;

import java.util.List;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * One-shot callback that builds PlayersListScene from the given list.
 */
class PlayersListSceneTimer implements ITimerCallback {
    final SceneManager sceneManager;
    /**
     * The list passed to showListResult, held by reference until the timer fires.
     */
    private final List items;

    PlayersListSceneTimer(final SceneManager sceneManager, final List in) {
        this.sceneManager = sceneManager;
        items = in;
    }

    @Override
    public void onTimePassed(final TimerHandler pTimerHandler) {
        sceneManager.engine.unregisterUpdateHandler(pTimerHandler);
        ResourceManager.getInstance().unloadMenuBackground();
        if (!ResourceManager.getInstance().isEditorLoaded()) {
            ResourceManager.getInstance().loadEditorTextures();
        }
        PlayersListScene scene = new PlayersListScene(items);
        sceneManager.setScene(scene);
    }
}
