/*
 * Stand-in for the AndEngine engine (not the real engine): a font, used here only to measure text.
 */
package org.andengine.opengl.font;

public interface IFont {
    /** Height of one line of text, in pixels. */
    float getLineHeight();

    /** Width of one line of text, in pixels. */
    float getTextWidth(CharSequence text);
}
