package it.fgs.stickmanworldlostcolors.scene;

/**
 * Returned by getSceneType and kept by SceneManager as the current scene type.
 */
public enum SceneType {
    SCENE_SPLASH,
    SCENE_MENU,
    SCENE_GAME,
    SCENE_LOADING,
    SCENE_CREATE
}
