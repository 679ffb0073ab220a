/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): a line (or lines) of
 * text in a font. It holds at most its capacity of characters (the initial text's length, or the
 * given maximum); a longer text is cut off. Its size is the text's extent in the font: the widest
 * line by the number of lines times the line height (0 x 0 without a font).
 */
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
    private final IFont mFont;
    private final int mCharactersMaximum;
    private String mText = "";
    private TextOptions mTextOptions;

    public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText == null ? 0 : pText.length(), pVertexBufferObjectManager);
    }

    public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText,
            final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0, pVertexBufferObjectManager);
        mFont = pFont;
        mCharactersMaximum = Math.max(0, pCharactersMaximum);
        applyText(pText);
    }

    /** The current text, as a String. */
    public CharSequence getText() {
        return mText;
    }

    /** Sets the text, cut off at the capacity; null counts as empty. Never throws. */
    public void setText(final CharSequence pText) {
        applyText(pText);
    }

    public void setTextOptions(final TextOptions pTextOptions) {
        mTextOptions = pTextOptions;
    }

    private void applyText(final CharSequence pText) {
        String text = pText == null ? "" : pText.toString();
        // A text over capacity is cut off here; AndEngine's setText throws
        // OutOfCharactersException instead.
        if (text.length() > mCharactersMaximum) {
            text = text.substring(0, mCharactersMaximum);
        }
        mText = text;
        measure();
    }

    private void measure() {
        if (mFont == null) {
            mWidth = 0;
            mHeight = 0;
            return;
        }
        final String[] lines = mText.split("\n", -1);
        float widest = 0;
        for (final String line : lines) {
            widest = Math.max(widest, mFont.getTextWidth(line));
        }
        mWidth = widest;
        mHeight = lines.length * mFont.getLineHeight();
    }
}
