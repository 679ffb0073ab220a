/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): the root of what the
 * engine shows. Besides the entity tree it holds touch areas, a scene touch listener, a background
 * (state only) and an optional child scene (a menu) that is updated and touched with it.
 *
 * Touch order (handleTouchEvent): the child scene first, then the touch areas (last registered
 * first), then the scene touch listener. A true result consumes the touch.
 */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final List<ITouchArea> mTouchAreas = new ArrayList<>();
    private IOnSceneTouchListener mOnSceneTouchListener;
    private IBackground mBackground;
    private boolean mBackgroundEnabled = true;
    private Scene mChildScene;

    public Scene() {
    }

    // ---- touch areas and listener ----

    public void registerTouchArea(final ITouchArea pTouchArea) {
        if (pTouchArea != null) {
            mTouchAreas.add(pTouchArea);
        }
    }

    public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
        return mTouchAreas.remove(pTouchArea);
    }

    public void clearTouchAreas() {
        mTouchAreas.clear();
    }

    /** Null removes the listener. */
    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    // ---- background ----

    public void setBackground(final IBackground pBackground) {
        mBackground = pBackground;
    }

    public IBackground getBackground() {
        return mBackground;
    }

    public void setBackgroundEnabled(final boolean pBackgroundEnabled) {
        mBackgroundEnabled = pBackgroundEnabled;
    }

    // ---- child scene ----

    /** Shows a scene (a menu) over this one; it is updated and touched before this scene. */
    public void setChildScene(final Scene pChildScene) {
        if (mChildScene != null && mChildScene.getParent() == this) {
            mChildScene.setParent(null);
        }
        mChildScene = pChildScene;
        if (pChildScene != null) {
            pChildScene.setParent(this);
        }
    }

    /** Detaching the child scene (e.g. its detachSelf()) removes it as child scene. */
    @Override
    public boolean detachChild(final IEntity pEntity) {
        if (pEntity != null && pEntity == mChildScene) {
            mChildScene = null;
            pEntity.setParent(null);
            return true;
        }
        return super.detachChild(pEntity);
    }

    // ---- update ----

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        final Scene childScene = mChildScene;
        if (childScene != null) {
            childScene.onUpdate(pSecondsElapsed);
        }
    }

    // ---- touch ----

    /**
     * Dispatches a touch given in this scene's coordinates: child scene, touch areas (hit test in
     * scene space; hidden areas too), then the scene touch listener. Returns true if consumed.
     */
    public boolean handleTouchEvent(final TouchEvent pSceneTouchEvent) {
        final Scene childScene = mChildScene;
        if (childScene != null && childScene.handleTouchEvent(pSceneTouchEvent)) {
            return true;
        }
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        // In the order they were registered: the game relies on it where areas overlap (a shop
        // item's buy area and its equip toggle share one press flag).
        for (final ITouchArea area : new ArrayList<>(mTouchAreas)) {
            // Skips an area unregistered by an earlier handler of this same touch.
            if (mTouchAreas.contains(area) && area.contains(x, y)) {
                final float[] local = area.convertSceneToLocalCoordinates(x, y);
                if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
                    return true;
                }
            }
        }
        final IOnSceneTouchListener listener = mOnSceneTouchListener;
        return listener != null && listener.onSceneTouchEvent(this, pSceneTouchEvent);
    }
}
