/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): an Activity that
 * shows a layout holding a RenderSurfaceView and runs a game engine in it.
 *
 * onCreate: sets the layout, asks for the engine options and the engine (kept in mEngine) and
 * hands the engine to the layout's render view. On the first onResume (there is no GL surface to
 * wait for): onCreateResources, then through each callback onCreateScene, engine.setScene(scene),
 * onPopulateScene, and finally the engine starts ticking. onPause stops the ticking, a later
 * onResume starts it again, onDestroy stops it.
 */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public abstract class LayoutGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;

    /**
     * Kept by the activity in this stub; AndEngine's activity gets its texture and font managers
     * from the engine.
     */
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private boolean mGameCreationStarted;
    private boolean mGameCreated;
    private boolean mActivityResumed;

    public LayoutGameActivity() {
    }

    /** The layout to show; it holds the render view. */
    protected abstract int getLayoutID();

    /** The id of the RenderSurfaceView inside the layout. */
    protected abstract int getRenderSurfaceViewID();

    /** Makes the engine; the plain engine unless overridden. */
    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        return new Engine(pEngineOptions);
    }

    public Engine getEngine() {
        return mEngine;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    // ---- lifecycle ----

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        setContentView(getLayoutID());
        final EngineOptions engineOptions = onCreateEngineOptions();
        mEngine = onCreateEngine(engineOptions);
        final View view = findViewById(getRenderSurfaceViewID());
        if (view instanceof RenderSurfaceView) {
            ((RenderSurfaceView) view).setEngine(mEngine);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityResumed = true;
        if (!mGameCreationStarted) {
            mGameCreationStarted = true;
            onCreateResources(new IGameInterface.OnCreateResourcesCallback() {
                @Override
                public void onCreateResourcesFinished() {
                    onCreateScene(new IGameInterface.OnCreateSceneCallback() {
                        @Override
                        public void onCreateSceneFinished(final Scene pScene) {
                            mEngine.setScene(pScene);
                            onPopulateScene(pScene, new IGameInterface.OnPopulateSceneCallback() {
                                @Override
                                public void onPopulateSceneFinished() {
                                    mGameCreated = true;
                                    if (mActivityResumed) {
                                        mEngine.start();
                                    }
                                }
                            });
                        }
                    });
                }
            });
        } else if (mGameCreated) {
            mEngine.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActivityResumed = false;
        if (mEngine != null) {
            mEngine.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Only stops the engine here; AndEngine's activity also destroys the engine and its
        // resources in onDestroy.
        if (mEngine != null) {
            mEngine.stop();
        }
        super.onDestroy();
    }
}
