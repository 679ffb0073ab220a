/*
 * Opens LevelSelectScene at the end of SceneManager.showLevelSelect's 2-second loading pause,
 * after unregistering its handler, unloading the menu background and loading editor textures when
 * they are not already loaded.
 */
package it.fgs.stickmanworldlostcolors.scene;

import it.fgs.stickmanworldlostcolors.level.LevelSelectScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class LevelSelectSceneTimer implements ITimerCallback {
    final SceneManager sceneManager;

    LevelSelectSceneTimer(final SceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    @Override
    public void onTimePassed(final TimerHandler pTimerHandler) {
        sceneManager.engine.unregisterUpdateHandler(pTimerHandler);
        ResourceManager.getInstance().unloadMenuBackground();
        // The check skips loadEditorTextures when an earlier scene already loaded them.
        if (!ResourceManager.getInstance().isEditorLoaded()) {
            ResourceManager.getInstance().loadEditorTextures();
        }
        LevelSelectScene scene = new LevelSelectScene();
        sceneManager.setScene(scene);
    }
}
