/*
 * Stand-in for the AndEngine engine (not the real engine): a rectangle of a texture, known only by
 * its size in pixels (taken from the image or from the texture pack's XML).
 */
package org.andengine.opengl.texture.region;

/**
 * Size only; AndEngine's regions also hold texture and position.
 */
public class TextureRegion implements ITextureRegion {
    private final float width;
    private final float height;

    public TextureRegion(final float pWidth, final float pHeight) {
        width = pWidth;
        height = pHeight;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
