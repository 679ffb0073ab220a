/*
 * Stand-in for the AndEngine engine (not the real engine): a texture atlas whose images are placed
 * by hand. Nothing is uploaded; it keeps its size and whether it is loaded.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureAtlas {
    private final int width;
    private final int height;
    private boolean loaded;

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
            final TextureOptions pTextureOptions) {
        width = pWidth;
        height = pHeight;
    }

    /** An image must lie wholly inside the atlas. */
    void addSource(final IBitmapTextureAtlasSource pSource, final int pX, final int pY) {
        if (pX < 0 || pY < 0 || pX + pSource.getTextureWidth() > width || pY + pSource.getTextureHeight() > height) {
            throw new IllegalArgumentException(pSource + " at (" + pX + "," + pY + ") does not fit the "
                    + width + "x" + height + " atlas");
        }
    }

    public void load() {
        loaded = true;
    }

    public void unload() {
        loaded = false;
    }
}
