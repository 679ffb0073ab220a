/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): a shape showing a
 * texture region. Its size is the region's size (0 x 0 without a region) unless given.
 */
package org.andengine.entity.sprite;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Shape {
    public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, widthOf(pTextureRegion), heightOf(pTextureRegion), pTextureRegion,
                pVertexBufferObjectManager);
    }

    public Sprite(final float pX, final float pY, final float pWidth, final float pHeight,
            final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
    }

    private static float widthOf(final ITextureRegion pTextureRegion) {
        // A null region gives size 0 here; AndEngine's Sprite throws NullPointerException on it.
        return pTextureRegion == null ? 0 : pTextureRegion.getWidth();
    }

    private static float heightOf(final ITextureRegion pTextureRegion) {
        return pTextureRegion == null ? 0 : pTextureRegion.getHeight();
    }
}
