/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): one touch, with its
 * action, pointer and position. The engine hands scene coordinates (y up) to the scene and HUD
 * coordinates (camera-view units) to the HUD.
 */
package org.andengine.input.touch;

public class TouchEvent {
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    public static final int ACTION_MOVE = 2;
    public static final int ACTION_CANCEL = 3;
    public static final int ACTION_OUTSIDE = 4;

    private final int mAction;
    private final float mX;
    private final float mY;
    private final int mPointerID;

    public TouchEvent(final int pAction, final float pX, final float pY, final int pPointerID) {
        mAction = pAction;
        mX = pX;
        mY = pY;
        mPointerID = pPointerID;
    }

    public int getAction() {
        return mAction;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getPointerID() {
        return mPointerID;
    }

    public boolean isActionDown() {
        return mAction == ACTION_DOWN;
    }

    public boolean isActionUp() {
        return mAction == ACTION_UP;
    }

    public boolean isActionMove() {
        return mAction == ACTION_MOVE;
    }

    public boolean isActionOutside() {
        return mAction == ACTION_OUTSIDE;
    }
}
