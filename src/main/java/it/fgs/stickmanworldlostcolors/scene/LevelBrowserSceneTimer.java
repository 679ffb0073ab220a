/*
 * Finishes SceneManager.showLevelBrowser after its 2-second wait: the handler is removed from the
 * engine, the menu background loaded for the loading scene is unloaded, editor textures are loaded
 * if not yet present, and a fresh LevelBrowserScene becomes current.
 */
package it.fgs.stickmanworldlostcolors.scene;

import it.fgs.stickmanworldlostcolors.level.LevelBrowserScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class LevelBrowserSceneTimer implements ITimerCallback {
    final SceneManager sceneManager;

    LevelBrowserSceneTimer(final SceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    @Override
    public void onTimePassed(final TimerHandler pTimerHandler) {
        sceneManager.engine.unregisterUpdateHandler(pTimerHandler);
        ResourceManager.getInstance().unloadMenuBackground();
        if (!ResourceManager.getInstance().isEditorLoaded()) {
            ResourceManager.getInstance().loadEditorTextures();
        }
        LevelBrowserScene scene = new LevelBrowserScene();
        sceneManager.setScene(scene);
    }
}
