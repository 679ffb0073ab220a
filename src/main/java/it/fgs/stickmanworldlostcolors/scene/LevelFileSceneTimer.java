package it.fgs.stickmanworldlostcolors.scene;

import it.fgs.stickmanworldlostcolors.level.GameScene;

import java.io.File;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * One-shot callback like LevelSceneTimer, but the GameScene is built from levelFile.
 */
class LevelFileSceneTimer implements ITimerCallback {
    final SceneManager sceneManager;
    private final Engine engine;
    private final int i;
    private final int j;
    private final File levelFile;

    LevelFileSceneTimer(final SceneManager sceneManager, final Engine pEngine, final int i, final int j, final File pFile) {
        this.sceneManager = sceneManager;
        engine = pEngine;
        this.i = i;
        this.j = j;
        levelFile = pFile;
    }

    @Override
    public void onTimePassed(final TimerHandler pTimerHandler) {
        // Unregistered first so the handler fires only once.
        engine.unregisterUpdateHandler(pTimerHandler);
        // Game resources are loaded only when missing, so repeated file levels reuse them.
        if (!ResourceManager.getInstance().isGameLoaded()) {
            ResourceManager.getInstance().loadGame();
        }
        ResourceManager.getInstance().unloadMenuBackground();
        // Stored in levelScene so a later showLevelSelect releases it.
        sceneManager.levelScene = new GameScene(i, j, levelFile);
        sceneManager.setScene(sceneManager.levelScene);
    }
}
