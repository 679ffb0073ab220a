/*
 * Deferred step of SceneManager.showCredits: when the timer fires, it removes its handler from the
 * engine, unloads the menu background that sat behind the loading scene, loads editor textures
 * only if isEditorLoaded reports false, and switches to a new CreditsScene.
 */
package it.fgs.stickmanworldlostcolors.scene;

import it.fgs.stickmanworldlostcolors.level.CreditsScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class CreditsSceneTimer implements ITimerCallback {
    final SceneManager sceneManager;

    CreditsSceneTimer(final SceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    @Override
    public void onTimePassed(final TimerHandler pTimerHandler) {
        sceneManager.engine.unregisterUpdateHandler(pTimerHandler);
        ResourceManager.getInstance().unloadMenuBackground();
        if (!ResourceManager.getInstance().isEditorLoaded()) {
            ResourceManager.getInstance().loadEditorTextures();
        }
        CreditsScene scene = new CreditsScene();
        sceneManager.setScene(scene);
    }
}
