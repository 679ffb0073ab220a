/*
 * Stand-in for the AndEngine engine (not the real engine): nothing is uploaded, so the font manager
 * holds nothing; it is only passed to FontFactory.
 */
package org.andengine.opengl.font;

public class FontManager {
    public FontManager() {
    }
}
