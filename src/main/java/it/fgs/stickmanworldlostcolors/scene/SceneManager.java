/*
 * Singleton that switches the engine between scenes and keeps the splash, menu and level scenes.
 * Every show method except showMainMenu loads the menu background, shows a new LoadingScene,
 * adjusts resources and registers a TimerHandler whose callback in this package later unregisters
 * itself, unloads that background and builds the target scene. setScene keeps the engine,
 * currentScene and currentSceneType in step, and the callbacks use it too. Startup runs
 * createSplash, then showMainMenu, which disposes of the splash.
 */
package it.fgs.stickmanworldlostcolors.scene;

import it.fgs.stickmanworldlostcolors.base.BaseScene;
import it.fgs.stickmanworldlostcolors.level.LoadingScene;
import it.fgs.stickmanworldlostcolors.level.MainMenuScene;
import it.fgs.stickmanworldlostcolors.level.SplashScene;

import java.io.File;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface;

public class SceneManager {
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------
    private static final SceneManager INSTANCE = new SceneManager();
    /**
     * Set from the value returned by getSceneType on every setScene, so it follows the last scene
     * shown through setScene.
     */
    private SceneType currentSceneType = SceneType.SCENE_SPLASH;
    /**
     * Set by createSplash and cleared by disposeSplash once the main menu is up.
     */
    private BaseScene splashScene;
    BaseScene menuScene;
    /**
     * Written by LevelSceneTimer and LevelFileSceneTimer; showMenu calls releaseScene on it when
     * it is non-null.
     */
    BaseScene levelScene;
    private BaseScene loadingScene;
    private BaseScene currentScene;
    /**
     * Read once when the singleton is created, so it holds whatever ResourceManager's engine field
     * contained then; the callbacks reach it through this package-private field.
     */
    Engine engine = ResourceManager.getInstance().engine;

    //---------------------------------------------
    // SINGLETON
    //---------------------------------------------

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    //---------------------------------------------
    // CLASS LOGIC
    //---------------------------------------------
    private void disposeSplash() {
        // Splash resources are unloaded even when splashScene is null; the scene is released at
        // most once because the field is nulled afterwards.
        ResourceManager.getInstance().unloadSplash();
        if (splashScene != null) {
            splashScene.releaseScene();
            splashScene = null;
        }
    }

    public void showMainMenu() {
        ResourceManager.getInstance().loadMenuBackground();
        ResourceManager.getInstance().loadMenu();
        // The loading scene shows the ad banner as it is built, so it is built before the menu,
        // which hides it.
        loadingScene = new LoadingScene();
        menuScene = new MainMenuScene();
        getInstance().setScene(menuScene);
        // Disposal comes after setScene has moved the engine to the menu, so the splash is
        // released only once it is off screen.
        disposeSplash();
    }


    /**
     * Order matters: the engine switches first, then getSceneType runs and its result becomes
     * currentSceneType.
     */
    public void setScene(BaseScene scene) {
        engine.setScene(scene);
        currentScene = scene;
        currentSceneType = scene.getSceneType();
    }

    public void showListResult(List in) {
        ResourceManager.getInstance().loadMenuBackground();
        setScene(new LoadingScene());
        engine.registerUpdateHandler(new TimerHandler(2f, new PlayersListSceneTimer(this, in)));
    }

    /**
     * Opens the editor on the given list at index levelToShow, 2 seconds after the loading scene
     * appears.
     */
    public void showLevelEditor(List in, int levelToShow) {
        ResourceManager.getInstance().loadMenuBackground();
        setScene(new LoadingScene());
        engine.registerUpdateHandler(new TimerHandler(2f, new LevelEditorListTimer(this, in, levelToShow)));
    }

    public void showListResultTitled(List in, String title) {
        ResourceManager.getInstance().loadMenuBackground();
        setScene(new LoadingScene());
        engine.registerUpdateHandler(new TimerHandler(2f, new ListSceneTimer(this, in, title)));
    }

    /**
     * Registers on pEngine rather than the stored engine field; MenuSceneTimer unregisters from
     * that same pEngine.
     */
    public void showMenu(final Engine pEngine) {
        ResourceManager.getInstance().loadMenuBackground();
        setScene(new LoadingScene());

        // The level scene is released only after setScene has switched the engine to the loading
        // scene.
        if (levelScene != null)
            levelScene.releaseScene();
        ResourceManager.getInstance().unloadGameResources();
        ResourceManager.getInstance().unloadEditorTextures();
        // The 3-second delay is one second longer than every other transition in this class.
        pEngine.registerUpdateHandler(new TimerHandler(3f, new MenuSceneTimer(this, pEngine)));
    }

    /**
     * Menu textures are unloaded at once, while the menu background stays loaded for the loading
     * scene until LevelSceneTimer unloads it.
     */
    public void showLevel(final Engine pEngine, final int levelNumber, final int levelMode) {
        ResourceManager.getInstance().loadMenuBackground();
        setScene(new LoadingScene());
        ResourceManager.getInstance().unloadMenuTextures();
        pEngine.registerUpdateHandler(new TimerHandler(2f, new LevelSceneTimer(this, pEngine, levelNumber, levelMode)));
    }

    public void showLevelFile(final Engine pEngine, final int levelNumber, final int levelMode, final File file) {
        ResourceManager.getInstance().loadMenuBackground();
        setScene(new LoadingScene());
        ResourceManager.getInstance().unloadMenuTextures();
        pEngine.registerUpdateHandler(new TimerHandler(2f, new LevelFileSceneTimer(this, pEngine, levelNumber, levelMode, file)));
    }

    /**
     * Bypasses setScene: the splash is handed to the AndEngine callback instead of
     * engine.setScene, and currentSceneType keeps its initial SCENE_SPLASH value.
     */
    public void createSplash(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
        ResourceManager.getInstance().loadSplash();
        splashScene = new SplashScene();
        currentScene = splashScene;
        pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
    }

    public BaseScene getCurrentScene() {
        return currentScene;
    }

    /**
     * This method and the five after it share one shape and differ only in the callback class
     * registered on the stored engine.
     */
    public void showEditedLevels() {
        ResourceManager.getInstance().loadMenuBackground();
        setScene(new LoadingScene());
        engine.registerUpdateHandler(new TimerHandler(2f, new EditedLevelsSceneTimer(this)));
    }

    public void showLevelBrowser() {
        ResourceManager.getInstance().loadMenuBackground();
        setScene(new LoadingScene());
        engine.registerUpdateHandler(new TimerHandler(2f, new LevelBrowserSceneTimer(this)));
    }

    public void showLevelEditor() {
        ResourceManager.getInstance().loadMenuBackground();
        setScene(new LoadingScene());
        engine.registerUpdateHandler(new TimerHandler(2f, new LevelEditorSceneTimer(this)));
    }

    public void showLevelSelect() {
        ResourceManager.getInstance().loadMenuBackground();
        setScene(new LoadingScene());
        engine.registerUpdateHandler(new TimerHandler(2f, new LevelSelectSceneTimer(this)));
    }

    public void showShop() {
        ResourceManager.getInstance().loadMenuBackground();
        setScene(new LoadingScene());
        engine.registerUpdateHandler(new TimerHandler(2f, new ShopSceneTimer(this)));
    }

    public void showCredits() {
        ResourceManager.getInstance().loadMenuBackground();
        setScene(new LoadingScene());
        engine.registerUpdateHandler(new TimerHandler(2f, new CreditsSceneTimer(this)));
    }


}
