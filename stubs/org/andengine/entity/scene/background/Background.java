/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): a plain colour
 * background, kept as state.
 */
package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

public class Background implements IBackground {
    private final Color mColor;

    public Background(final Color pColor) {
        mColor = pColor;
    }
}
