/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): a camera that, with
 * its bounds enabled, keeps the view inside them (centred on the bounds where it is larger).
 */
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
    private float mBoundsXMin;
    private float mBoundsYMin;
    private float mBoundsXMax;
    private float mBoundsYMax;
    private boolean mBoundsEnabled;

    public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public void setBounds(final float pXMin, final float pYMin, final float pXMax, final float pYMax) {
        mBoundsXMin = pXMin;
        mBoundsYMin = pYMin;
        mBoundsXMax = pXMax;
        mBoundsYMax = pYMax;
    }

    public void setBoundsEnabled(final boolean pBoundsEnabled) {
        mBoundsEnabled = pBoundsEnabled;
    }

    @Override
    public void setCenter(final float pCenterX, final float pCenterY) {
        if (!mBoundsEnabled) {
            super.setCenter(pCenterX, pCenterY);
            return;
        }
        super.setCenter(clamp(pCenterX, getWidth(), mBoundsXMin, mBoundsXMax),
                clamp(pCenterY, getHeight(), mBoundsYMin, mBoundsYMax));
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        super.onUpdate(pSecondsElapsed);
        if (mBoundsEnabled) {
            // Re-applies the bounds to a view moved by set(...) or changed bounds.
            setCenter(getCenterX(), getCenterY());
        }
    }

    /** The centre coordinate that keeps a view of this size within [min, max]. */
    private static float clamp(final float pCenter, final float pSize, final float pMin, final float pMax) {
        if (pMax - pMin <= pSize) {
            return (pMin + pMax) / 2;
        }
        return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
    }
}
