/*
 * Deferred step of SceneManager.showLevelFile: it holds the engine, level number, mode and file,
 * and when the timer fires it unregisters from that engine, loads game resources if isGameLoaded
 * is false, unloads the menu background and shows a GameScene built with levelFile.
 */
package it.fgs.stickmanworldlostcolors.scene;

import it.fgs.stickmanworldlostcolors.level.GameScene;

import java.io.File;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class LevelFileSceneTimer implements ITimerCallback {
    final SceneManager sceneManager;
    /**
     * Same engine the handler was registered on in showLevelFile, so the removal targets that
     * engine's update list.
     */
    private final Engine engine;
    private final int levelNumber;
    private final int levelMode;
    private final File levelFile;

    LevelFileSceneTimer(final SceneManager sceneManager, final Engine pEngine, final int levelNumber, final int levelMode, final File pFile) {
        this.sceneManager = sceneManager;
        engine = pEngine;
        this.levelNumber = levelNumber;
        this.levelMode = levelMode;
        levelFile = pFile;
    }

    @Override
    public void onTimePassed(final TimerHandler pTimerHandler) {
        engine.unregisterUpdateHandler(pTimerHandler);
        if (!ResourceManager.getInstance().isGameLoaded()) {
            ResourceManager.getInstance().loadGame();
        }
        ResourceManager.getInstance().unloadMenuBackground();
        // Stored in levelScene so a later showMenu releases it.
        sceneManager.levelScene = new GameScene(levelNumber, levelMode, levelFile);
        sceneManager.setScene(sceneManager.levelScene);
    }
}
