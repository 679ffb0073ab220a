/*
 * Completes SceneManager.showListResultTitled: the list and title given there are stored and, when
 * the 2-second timer fires, the callback removes its handler from sceneManager.engine, unloads the
 * menu background, loads editor textures if isEditorLoaded is false, and passes both values to the
 * new scene.
 */
package it.fgs.stickmanworldlostcolors.scene;

import it.fgs.stickmanworldlostcolors.level.PlayerLevelsScene;

import java.util.List;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * One-shot callback that builds a titled PlayerLevelsScene from the given list.
 */
class ListSceneTimer implements ITimerCallback {
    final SceneManager sceneManager;
    private final List items;
    private final String title;

    ListSceneTimer(final SceneManager sceneManager, final List pItems, final String pTitle) {
        this.sceneManager = sceneManager;
        // Kept as the same reference, not copied.
        items = pItems;
        title = pTitle;
    }

    @Override
    public void onTimePassed(final TimerHandler pTimerHandler) {
        sceneManager.engine.unregisterUpdateHandler(pTimerHandler);
        ResourceManager.getInstance().unloadMenuBackground();
        if (!ResourceManager.getInstance().isEditorLoaded()) {
            ResourceManager.getInstance().loadEditorTextures();
        }
        PlayerLevelsScene scene = new PlayerLevelsScene(items, title);
        sceneManager.setScene(scene);
    }
}
