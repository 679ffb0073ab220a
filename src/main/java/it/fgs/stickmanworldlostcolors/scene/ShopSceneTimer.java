/*
 * Completes SceneManager.showShop after the 2-second loading pause: it removes its handler from
 * sceneManager.engine, unloads the menu background used by the loading scene, loads editor
 * textures unless isEditorLoaded already reports them, and shows a new ShopScene.
 */
package it.fgs.stickmanworldlostcolors.scene;

import it.fgs.stickmanworldlostcolors.level.ShopScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class ShopSceneTimer implements ITimerCallback {
    final SceneManager sceneManager;

    ShopSceneTimer(final SceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    @Override
    public void onTimePassed(final TimerHandler pTimerHandler) {
        sceneManager.engine.unregisterUpdateHandler(pTimerHandler);
        ResourceManager.getInstance().unloadMenuBackground();
        if (!ResourceManager.getInstance().isEditorLoaded()) {
            ResourceManager.getInstance().loadEditorTextures();
        }
        ShopScene scene = new ShopScene();
        sceneManager.setScene(scene);
    }
}
