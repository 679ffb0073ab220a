/*
 * Finishes SceneManager.showLevelEditor(List, int) after the 2-second loading delay by opening the
 * level editor on the list and index given there, once the menu background is unloaded and editor
 * textures are loaded.
 */
package it.fgs.stickmanworldlostcolors.scene;

import it.fgs.stickmanworldlostcolors.level.LevelEditorScene;

import java.util.List;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class LevelEditorListTimer implements ITimerCallback {
    final SceneManager sceneManager;
    /**
     * The list and index are held as given and passed straight to the LevelEditorScene
     * constructor; this class reads neither.
     */
    private final List items;
    private final int selectedIndex;

    LevelEditorListTimer(final SceneManager sceneManager, final List in, final int levelToShow) {
        this.sceneManager = sceneManager;
        items = in;
        selectedIndex = levelToShow;
    }

    @Override
    public void onTimePassed(final TimerHandler pTimerHandler) {
        sceneManager.engine.unregisterUpdateHandler(pTimerHandler);
        ResourceManager.getInstance().unloadMenuBackground();
        ResourceManager.getInstance().loadEditorTextures();
        LevelEditorScene scene = new LevelEditorScene(items, selectedIndex);
        sceneManager.setScene(scene);
    }
}
