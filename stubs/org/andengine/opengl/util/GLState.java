/*
 * Stand-in for the AndEngine engine (not the real engine): nothing is drawn, so the GL state
 * has nothing to change.
 */
package org.andengine.opengl.util;

public class GLState {
    /**
     * Does nothing here; AndEngine enables GL dithering.
     */
    public void enableDither() {
    }
}
