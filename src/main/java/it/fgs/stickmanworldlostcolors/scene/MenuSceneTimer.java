/*
 * Final stage of SceneManager.showMenu, which has already released the level scene and unloaded
 * game and editor resources before starting this 3-second timer; firing swaps the loading
 * background for reloaded menu textures and a new MainMenuScene.
 */
package it.fgs.stickmanworldlostcolors.scene;

import it.fgs.stickmanworldlostcolors.level.MainMenuScene;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * One-shot callback that rebuilds the menu after a level, using the engine passed to
 * showMenu.
 */
class MenuSceneTimer implements ITimerCallback {
    final SceneManager sceneManager;
    private final Engine engine;

    MenuSceneTimer(final SceneManager sceneManager, final Engine pEngine) {
        this.sceneManager = sceneManager;
        engine = pEngine;
    }

    @Override
    public void onTimePassed(final TimerHandler pTimerHandler) {
        engine.unregisterUpdateHandler(pTimerHandler);
        ResourceManager.getInstance().unloadMenuBackground();
        ResourceManager.getInstance().reloadMenuTextures();
        final MainMenuScene scene = new MainMenuScene();
        // Stored as menuScene so SceneManager keeps a reference to the menu now on screen.
        sceneManager.menuScene = scene;
        sceneManager.setScene(scene);
    }
}
