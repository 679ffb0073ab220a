package it.fgs.stickmanworldlostcolors.scene;

import it.fgs.stickmanworldlostcolors.level.LevelListScene;

import java.util.List;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * One-shot callback that builds LevelListScene from the given list.
 */
class LevelListSceneTimer implements ITimerCallback {
    final SceneManager sceneManager;
    private final List items;

    LevelListSceneTimer(final SceneManager sceneManager, final List in) {
        this.sceneManager = sceneManager;
        items = in;
    }

    @Override
    public void onTimePassed(final TimerHandler pTimerHandler) {
        sceneManager.engine.unregisterUpdateHandler(pTimerHandler);
        ResourceManager.getInstance().unloadMenuBackground();
        // Editor textures are loaded only when missing.
        if (!ResourceManager.getInstance().isEditorLoaded()) {
            ResourceManager.getInstance().loadEditorTextures();
        }
        LevelListScene scene = new LevelListScene(items);
        sceneManager.setScene(scene);
    }
}
