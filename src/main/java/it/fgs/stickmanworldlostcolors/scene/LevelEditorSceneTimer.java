/*
 * Deferred half of the no-argument SceneManager.showLevelEditor: it removes its timer from the
 * engine, unloads the menu background, loads editor textures, and shows a LevelEditorScene built
 * with no arguments.
 */
package it.fgs.stickmanworldlostcolors.scene;

import it.fgs.stickmanworldlostcolors.level.LevelEditorScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class LevelEditorSceneTimer implements ITimerCallback {
    final SceneManager sceneManager;

    LevelEditorSceneTimer(final SceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    @Override
    public void onTimePassed(final TimerHandler pTimerHandler) {
        // Unregistering first takes the handler out of the engine's update list before the scene
        // switch.
        sceneManager.engine.unregisterUpdateHandler(pTimerHandler);
        ResourceManager.getInstance().unloadMenuBackground();
        ResourceManager.getInstance().loadEditorTextures();
        LevelEditorScene scene = new LevelEditorScene();
        sceneManager.setScene(scene);
    }
}
