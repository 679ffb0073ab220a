/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): the visible
 * rectangle of the scene (y up), an optional entity to follow and the HUD shown over it.
 * The engine calls onUpdate(float) once per tick; the HUD is updated by the engine, not here,
 * since the game's physics connectors also call onUpdate many times per tick.
 */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class Camera {
    private float mXMin;
    private float mYMin;
    private float mXMax;
    private float mYMax;
    private IEntity mChaseEntity;
    private HUD mHUD;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        mXMin = pX;
        mYMin = pY;
        mXMax = pX + pWidth;
        mYMax = pY + pHeight;
    }

    /** Sets the visible rectangle: size and position. */
    public void set(final float pXMin, final float pYMin, final float pXMax, final float pYMax) {
        mXMin = pXMin;
        mYMin = pYMin;
        mXMax = pXMax;
        mYMax = pYMax;
    }

    /** Moves the view, keeping its size. */
    public void setCenter(final float pCenterX, final float pCenterY) {
        final float halfWidth = getWidth() / 2;
        final float halfHeight = getHeight() / 2;
        mXMin = pCenterX - halfWidth;
        mXMax = pCenterX + halfWidth;
        mYMin = pCenterY - halfHeight;
        mYMax = pCenterY + halfHeight;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getCenterX() {
        return (mXMin + mXMax) / 2;
    }

    public float getCenterY() {
        return (mYMin + mYMax) / 2;
    }

    public float getWidth() {
        return mXMax - mXMin;
    }

    public float getHeight() {
        return mYMax - mYMin;
    }

    /** The entity to follow; null stops following. */
    public void setChaseEntity(final IEntity pChaseEntity) {
        mChaseEntity = pChaseEntity;
    }

    /** Centres the view on the chased entity, if any; called from onUpdate. */
    public void updateChaseEntity() {
        if (mChaseEntity != null) {
            final float[] center = mChaseEntity.getSceneCenterCoordinates();
            setCenter(center[0], center[1]);
        }
    }

    public HUD getHUD() {
        return mHUD;
    }

    /** The HUD drawn over the scene and touched first; null removes it. */
    public void setHUD(final HUD pHUD) {
        mHUD = pHUD;
    }

    /** Follows the chased entity. Cheap and safe to call many times per tick. */
    public void onUpdate(final float pSecondsElapsed) {
        updateChaseEntity();
    }
}
