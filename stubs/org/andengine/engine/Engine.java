/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): holds the camera,
 * the current scene, the engine's update handlers and the runOnUpdateThread queue, and ticks them
 * on the Android main looper. Each frame is a Handler post at the frame rate (60 per second
 * unless a LimitedFPSEngine says otherwise); the time passed to the game is the real elapsed
 * time of SystemClock.uptimeMillis() since the previous tick, so under Robolectric
 * shadowOf(getMainLooper()).idleFor(...) runs the game.
 *
 * One tick (onUpdate): queued runnables (FIFO; ones queued meanwhile wait for the next tick),
 * then the engine's update handlers, then the scene, then the camera (chase and bounds), then the
 * camera's HUD.
 *
 * Touches (onTouchEvent, in scene coordinates): the camera's HUD first when it is set and visible
 * (in camera-view units), then the scene (child scene, touch areas, scene touch listener).
 */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
    private static final String TAG = "Engine";
    private static final int DEFAULT_FRAMES_PER_SECOND = 60;

    private final Camera mCamera;
    private final int mFramesPerSecond;
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final Queue<Runnable> mUpdateThreadQueue = new ConcurrentLinkedQueue<>();
    private final MusicManager mMusicManager = new MusicManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final Runnable mTick = this::tick;

    private Handler mHandler;
    private Scene mScene;
    private boolean mRunning;
    /** Frames are scheduled at mScheduleStart + n * 1000 / fps, so the rate holds on average. */
    private long mScheduleStart;
    private long mScheduledFrames;
    private long mLastTickTime;

    public Engine(final EngineOptions pEngineOptions) {
        this(pEngineOptions, DEFAULT_FRAMES_PER_SECOND);
    }

    protected Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
        mCamera = pEngineOptions == null ? null : pEngineOptions.getCamera();
        mFramesPerSecond = pFramesPerSecond > 0 ? pFramesPerSecond : DEFAULT_FRAMES_PER_SECOND;
    }

    // ---- state ----

    public Camera getCamera() {
        return mCamera;
    }

    public Scene getScene() {
        return mScene;
    }

    /** Shows the scene from the next tick on, and logs "setScene <class>" under the tag Engine. */
    public void setScene(final Scene pScene) {
        mScene = pScene;
        Log.i(TAG, "setScene " + (pScene == null ? "null" : pScene.getClass().getSimpleName()));
    }

    public MusicManager getMusicManager() {
        return mMusicManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    // ---- update handlers and the update queue ----

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        if (pUpdateHandler != null) {
            mUpdateHandlers.add(pUpdateHandler);
        }
    }

    public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.remove(pUpdateHandler);
    }

    public void clearUpdateHandlers() {
        mUpdateHandlers.clear();
    }

    /** Runs the runnable at the start of the next tick. Safe from any thread. */
    public void runOnUpdateThread(final Runnable pRunnable) {
        if (pRunnable != null) {
            mUpdateThreadQueue.add(pRunnable);
        }
    }

    // ---- ticking ----

    /** Starts ticking on the main looper; does nothing when already running. */
    public void start() {
        if (mRunning) {
            return;
        }
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mRunning = true;
        mLastTickTime = SystemClock.uptimeMillis();
        mScheduleStart = mLastTickTime;
        mScheduledFrames = 0;
        scheduleNextTick();
    }

    /** Stops ticking; start() resumes. */
    public void stop() {
        mRunning = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(mTick);
        }
    }

    public boolean isRunning() {
        return mRunning;
    }

    private void scheduleNextTick() {
        final long now = SystemClock.uptimeMillis();
        mScheduledFrames++;
        long at = mScheduleStart + mScheduledFrames * 1000L / mFramesPerSecond;
        if (at <= now) {
            // Fell behind: start a new schedule from now instead of catching up.
            mScheduleStart = now;
            mScheduledFrames = 1;
            at = now + Math.max(1, 1000L / mFramesPerSecond);
        }
        mHandler.postAtTime(mTick, at);
    }

    private void tick() {
        if (!mRunning) {
            return;
        }
        final long now = SystemClock.uptimeMillis();
        final float secondsElapsed = (now - mLastTickTime) / 1000f;
        mLastTickTime = now;
        onUpdate(secondsElapsed);
        if (mRunning) {
            scheduleNextTick();
        }
    }

    /** One tick of the game, as described at the top. */
    public void onUpdate(final float pSecondsElapsed) {
        for (int i = mUpdateThreadQueue.size(); i > 0; i--) {
            final Runnable runnable = mUpdateThreadQueue.poll();
            if (runnable == null) {
                break;
            }
            runnable.run();
        }

        for (final IUpdateHandler handler : new ArrayList<>(mUpdateHandlers)) {
            // Skips a handler unregistered earlier in this pass.
            if (mUpdateHandlers.contains(handler)) {
                handler.onUpdate(pSecondsElapsed);
            }
        }

        final Scene scene = mScene;
        if (scene != null) {
            scene.onUpdate(pSecondsElapsed);
        }

        final Camera camera = mCamera;
        if (camera != null) {
            camera.onUpdate(pSecondsElapsed);
            final HUD hud = camera.getHUD();
            if (hud != null) {
                hud.onUpdate(pSecondsElapsed);
            }
        }
    }

    // ---- touches ----

    /**
     * Dispatches a touch given in scene coordinates (y up): to the HUD (if set and visible) in
     * camera-view units, and unless consumed there, to the current scene. Returns true if consumed.
     */
    public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
        // AndEngine's Engine.onTouchEvent takes surface coordinates and converts them through the
        // camera, but here the event already arrives in scene units.
        final Camera camera = mCamera;
        final HUD hud = camera == null ? null : camera.getHUD();
        if (hud != null && hud.isVisible()) {
            final TouchEvent hudTouchEvent = new TouchEvent(pSceneTouchEvent.getAction(),
                    pSceneTouchEvent.getX() - camera.getXMin(), pSceneTouchEvent.getY() - camera.getYMin(),
                    pSceneTouchEvent.getPointerID());
            if (hud.handleTouchEvent(hudTouchEvent)) {
                return true;
            }
        }
        final Scene scene = mScene;
        return scene != null && scene.handleTouchEvent(pSceneTouchEvent);
    }
}
