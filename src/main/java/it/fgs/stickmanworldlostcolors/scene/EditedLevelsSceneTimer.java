/*
 * Runs once the loading scene shown by SceneManager.showEditedLevels has been up for its 2-second
 * delay: it unregisters its own handler, unloads the menu background, loads editor textures only
 * when isEditorLoaded reports false, and installs a new EditedLevelsScene through setScene.
 */
package it.fgs.stickmanworldlostcolors.scene;

import it.fgs.stickmanworldlostcolors.level.EditedLevelsScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class EditedLevelsSceneTimer implements ITimerCallback {
    final SceneManager sceneManager;

    EditedLevelsSceneTimer(final SceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    @Override
    public void onTimePassed(final TimerHandler pTimerHandler) {
        sceneManager.engine.unregisterUpdateHandler(pTimerHandler);
        ResourceManager.getInstance().unloadMenuBackground();
        if (!ResourceManager.getInstance().isEditorLoaded()) {
            ResourceManager.getInstance().loadEditorTextures();
        }
        EditedLevelsScene scene = new EditedLevelsScene();
        sceneManager.setScene(scene);
    }
}
