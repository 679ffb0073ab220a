/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): how a Text lays out
 * its lines; kept as state.
 */
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

public class TextOptions {
    private final HorizontalAlign mHorizontalAlign;

    public TextOptions(final HorizontalAlign pHorizontalAlign) {
        mHorizontalAlign = pHorizontalAlign;
    }
}
