/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): touch settings, kept
 * as state (every pointer is passed on in any case).
 */
package org.andengine.engine.options;

public class TouchOptions {
    private boolean mNeedsMultiTouch;

    public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
        mNeedsMultiTouch = pNeedsMultiTouch;
        return this;
    }
}
