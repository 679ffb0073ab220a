/*
 * Completes SceneManager.showLevel once its 2-second timer expires: the callback unregisters from
 * the engine it was given, loads game resources when isGameLoaded is false, unloads the menu
 * background, and builds a GameScene from levelNumber and levelMode with a null file argument.
 */
package it.fgs.stickmanworldlostcolors.scene;

import it.fgs.stickmanworldlostcolors.level.GameScene;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class LevelSceneTimer implements ITimerCallback {
    final SceneManager sceneManager;
    private final Engine engine;
    private final int levelNumber;
    private final int levelMode;

    LevelSceneTimer(final SceneManager sceneManager, final Engine pEngine, final int levelNumber, final int levelMode) {
        this.sceneManager = sceneManager;
        engine = pEngine;
        this.levelNumber = levelNumber;
        this.levelMode = levelMode;
    }

    @Override
    public void onTimePassed(final TimerHandler pTimerHandler) {
        engine.unregisterUpdateHandler(pTimerHandler);
        if (!ResourceManager.getInstance().isGameLoaded()) {
            ResourceManager.getInstance().loadGame();
        }
        // The menu background only served the loading scene, which the switch below replaces.
        ResourceManager.getInstance().unloadMenuBackground();
        // Kept in levelScene so showMenu can release it later.
        sceneManager.levelScene = new GameScene(levelNumber, levelMode, null);
        sceneManager.setScene(sceneManager.levelScene);
    }
}
