/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): a red, green, blue
 * colour with components 0..1.
 */
package org.andengine.util.adt.color;

/**
 * No alpha here, unlike AndEngine's Color, which holds one.
 */
public class Color {
    public static final Color WHITE = new Color(1, 1, 1);
    public static final Color BLACK = new Color(0, 0, 0);
    public static final Color RED = new Color(1, 0, 0);
    public static final Color GREEN = new Color(0, 1, 0);
    public static final Color CYAN = new Color(0, 1, 1);

    private final float mRed;
    private final float mGreen;
    private final float mBlue;

    public Color(final float pRed, final float pGreen, final float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    public float getRed() {
        return mRed;
    }

    public float getGreen() {
        return mGreen;
    }

    public float getBlue() {
        return mBlue;
    }
}
