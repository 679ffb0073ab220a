/*
 * Stand-in for the AndEngine engine (not the real engine): a font that draws nothing and measures
 * text plainly: a line is as high as the font size and each character is a fixed share of it wide.
 */
package org.andengine.opengl.font;

public class Font implements IFont {
    /** Width of one character as a share of the font size. */
    private static final float CHARACTER_WIDTH = 0.6f;

    private final float size;
    private boolean loaded;

    Font(final float pSize) {
        size = pSize;
    }

    public void load() {
        loaded = true;
    }

    public void unload() {
        loaded = false;
    }

    @Override
    public float getLineHeight() {
        return size;
    }

    /** The width of the longest line of pText. */
    @Override
    public float getTextWidth(final CharSequence pText) {
        int longest = 0;
        int current = 0;
        for (int i = 0; i < pText.length(); i++) {
            if (pText.charAt(i) == '\n') {
                current = 0;
            } else {
                current++;
                longest = Math.max(longest, current);
            }
        }
        return longest * size * CHARACTER_WIDTH;
    }
}
