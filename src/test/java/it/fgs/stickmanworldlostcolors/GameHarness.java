package it.fgs.stickmanworldlostcolors;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import it.fgs.stickmanworldlostcolors.scene.ResourceManager;
import it.fgs.stickmanworldlostcolors.scene.SceneManager;
import it.fgs.stickmanworldlostcolors.scene.SceneType;
import it.fgs.stickmanworldlostcolors.util.LivesManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game as Android starts it (GameActivity through its real lifecycle, under
 * Robolectric) and plays it as a player would: the clock, taps on the render view, the back key.
 */
public class GameHarness {
    /** The permissions GameActivity asks for. */
    public static final String[] PERMISSIONS = {
            "android.permission.ACCESS_NETWORK_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.INTERNET"};

    public final ActivityController<GameActivity> controller;
    public final GameActivity activity;

    private GameHarness(final ActivityController<GameActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** A first start with every permission granted; the splash is showing. */
    public static GameHarness start() {
        // Granted before launch, so GameActivity finds them granted at its first start.
        shadowOf(application()).grantPermissions(PERMISSIONS);
        return launch();
    }

    /** Starts GameActivity as Android does, in a fresh process, with the permissions as they are. */
    public static GameHarness launch() {
        freshProcess();
        final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
        // setup() runs create, start, postCreate, resume and visible, as a normal launch does.
        controller.setup();
        // SceneManager reads the engine once, when the process first touches it.
        set(SceneManager.getInstance(), "engine", controller.get().getEngine());
        return new GameHarness(controller);
    }

    /** Starts the game and waits for the main menu. */
    public static GameHarness startToMenu() {
        final GameHarness game = start();
        game.waitFor(() -> game.scene() instanceof it.fgs.stickmanworldlostcolors.level.MainMenuScene, 10);
        return game;
    }

    public static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    public Engine engine() {
        return activity.getEngine();
    }

    public Scene scene() {
        return engine().getScene();
    }

    /** The game time one step() lets pass, in seconds. */
    public static final double STEP = 0.05;

    /** One small step of game time, and a little real time for the network tasks' threads. */
    public void step() {
        idle(STEP);
        try {
            // Background threads run on the real clock, which idleFor does not advance.
            Thread.sleep(2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Lets the given seconds of game time pass. */
    public void idle(final double seconds) {
        // Rounded to whole ms, so 0.05 s is 50 ms. Runs the main looper's tasks due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
    }

    /**
     * Lets game time pass in small steps until the condition holds; real time passes too, for the
     * network tasks' background threads. Fails after the given seconds of game time.
     */
    public void waitFor(final BooleanSupplier condition, final double maxSeconds) {
        // Checked before each step, so a condition already true costs no time. 5 s allows about
        // 100 steps.
        for (double t = 0; t < maxSeconds && !condition.getAsBoolean(); t += STEP) {
            step();
        }
        // Checked once more, so a condition met on the last step still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out after " + maxSeconds + " s; scene " + scene().getClass().getSimpleName());
        }
    }

    /** A tap at camera-view coordinates (0..camera width, 0..camera height, y up). */
    public void tap(final float x, final float y) {
        // Held 50 ms, then 50 ms after release for the scene to react.
        press(x, y);
        idle(0.05);
        release(x, y);
        idle(0.05);
    }

    public void press(final float x, final float y) {
        motion(MotionEvent.ACTION_DOWN, x, y);
    }

    public void move(final float x, final float y) {
        motion(MotionEvent.ACTION_MOVE, x, y);
    }

    public void release(final float x, final float y) {
        motion(MotionEvent.ACTION_UP, x, y);
    }

    /** A finger's drag: pressed at the first point, moved to the second in small steps as time runs, released there. */
    public void drag(final float x1, final float y1, final float x2, final float y2) {
        // Ten moves 20 ms apart, so the finger travels for 0.2 s before release.
        press(x1, y1);
        for (int i = 1; i <= 10; i++) {
            idle(0.02);
            move(x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        idle(0.02);
        release(x2, y2);
        idle(0.05);
    }

    private void motion(final int action, final float x, final float y) {
        final View view = activity.findViewById(R.id.SurfaceViewId);
        final Camera camera = engine().getCamera();
        final float px = x / camera.getWidth() * view.getWidth();
        // The view's y runs downward. Example: camera height 1000, view height 500, y 200 gives
        // 500 - 100 = 400.
        final float py = view.getHeight() - y / camera.getHeight() * view.getHeight();
        final long now = SystemClock.uptimeMillis();
        final MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
        view.dispatchTouchEvent(event);
        // Goes back to the pool, so the event must not be used after this.
        event.recycle();
    }

    /** The back key, pressed and released. */
    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The text of the newest toast, or null when none was shown. */
    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static int toastCount() {
        return ShadowToast.shownToastCount();
    }

    /** The texts shown now: those of the current scene, its child scene and the HUD, if visible. */
    public List<String> texts() {
        final List<String> texts = new ArrayList<>();
        collectTexts(scene(), texts);
        collectTexts(engine().getCamera().getHUD(), texts);
        return texts;
    }

    private static void collectTexts(final IEntity entity, final List<String> texts) {
        // A hidden entity hides its whole subtree, child scene included.
        if (entity == null || !entity.isVisible()) {
            return;
        }
        if (entity instanceof Text) {
            texts.add(((Text) entity).getText().toString());
        }
        for (IEntity child : children(entity)) {
            collectTexts(child, texts);
        }
        if (entity instanceof Scene) {
            // The child scene is not among the children, so it is read from Scene's private field.
            collectTexts((IEntity) get(entity, Scene.class, "mChildScene"), texts);
        }
    }

    /** The entity's children now, in the order they were attached. */
    public static List<IEntity> children(final IEntity entity) {
        // A copy, so callers can iterate while the scene attaches or detaches entities.
        return new ArrayList<>((List<IEntity>) get(entity, Entity.class, "mChildren"));
    }

    /** The game's default shared preferences. */
    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(application());
    }

    /** The scenes the engine was given, in order, as the engine stand-in logs them. */
    public static List<String> scenesShown() {
        final List<String> scenes = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Engine")) {
            // Only "Engine" lines starting "setScene " count. The rest of the message is the scene
            // name.
            if (item.msg.startsWith("setScene ")) {
                scenes.add(item.msg.substring("setScene ".length()));
            }
        }
        return scenes;
    }

    /** Runs the action and returns the status it passed to System.exit, or fails if it did not. */
    public static int exitStatusOf(final Runnable action) {
        // Restored in finally, even when the action throws something other than the trap.
        final SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(final int status) {
                // Throws instead of exiting, unwinding the action up to the catch below.
                throw new ExitTrap(status);
            }

            @Override
            public void checkPermission(final java.security.Permission perm) {
            }
        });
        try {
            action.run();
        } catch (ExitTrap trap) {
            return trap.status;
        } finally {
            System.setSecurityManager(previous);
        }
        // Reached only when the action returned without calling System.exit.
        throw new AssertionError("System.exit was not called");
    }

    /**
     * Unchecked, so it passes through the action unless that code catches SecurityException.
     */
    private static final class ExitTrap extends SecurityException {
        final int status;

        ExitTrap(final int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    /**
     * What a new process gives: GameActivity ends the old one with System.exit, so its static
     * singletons start empty. Here one JVM runs every start, so they are emptied by hand.
     */
    private static void freshProcess() {
        // Only non-final statics are reset. Final ones keep what the first start put there.
        clearStatics(GameActivity.class, LoginActivity.class, RegisterActivity.class, LivesManager.class,
                it.fgs.stickmanworldlostcolors.network.ServerApi.class,
                it.fgs.stickmanworldlostcolors.level.GameScene.class,
                it.fgs.stickmanworldlostcolors.level.PlayerLevelsScene.class,
                it.fgs.stickmanworldlostcolors.level.PlayersListScene.class);
        // The singleton objects survive between starts, so their instance fields are emptied
        // instead.
        clearFields(ResourceManager.getInstance());
        clearFields(SceneManager.getInstance());
        set(SceneManager.getInstance(), "currentSceneType", SceneType.SCENE_SPLASH);
    }

    private static void clearStatics(final Class<?>... classes) {
        for (Class<?> type : classes) {
            for (Field field : type.getDeclaredFields()) {
                final int mod = field.getModifiers();
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod)) {
                    reset(null, field);
                }
            }
        }
    }

    private static void clearFields(final Object target) {
        for (Field field : target.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                reset(target, field);
            }
        }
    }

    /**
     * Objects become null and primitives false or 0. Any primitive other than boolean, long, float
     * and double is set with setInt.
     */
    private static void reset(final Object target, final Field field) {
        try {
            field.setAccessible(true);
            final Class<?> type = field.getType();
            if (!type.isPrimitive()) {
                field.set(target, null);
            } else if (type == boolean.class) {
                field.setBoolean(target, false);
            } else if (type == long.class) {
                field.setLong(target, 0);
            } else if (type == float.class) {
                field.setFloat(target, 0);
            } else if (type == double.class) {
                field.setDouble(target, 0);
            } else {
                field.setInt(target, 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object get(final Object target, final Class<?> type, final String name) {
        try {
            // Looks on the given declaring class, not the runtime class, so private fields of a
            // superclass such as Entity can be read.
            final Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(final Object target, final String name, final Object value) {
        try {
            // Uses the target's own class, so the field must be declared there, not inherited.
            final Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates the next activity the game started (login, register) as Android would bring it to
     * the front, and returns it; null when none was started. Intents for other apps are dropped.
     */
    public static android.app.Activity openStartedActivity() {
        final android.content.Intent intent = shadowOf(application()).getNextStartedActivity();
        // Taking the intent removes it from the queue. No component means another app's intent,
        // such as the mail one.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            final Class<? extends android.app.Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
            // Built with the intent so getIntent() sees its extras. setup() runs the full
            // lifecycle.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
