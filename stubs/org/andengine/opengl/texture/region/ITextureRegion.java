/*
 * Stand-in for the AndEngine engine (not the real engine): a rectangle of a texture; only its
 * size matters here, since nothing is drawn.
 */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
    /** Width in pixels (one tile's width for a tiled region). */
    float getWidth();

    /** Height in pixels (one tile's height for a tiled region). */
    float getHeight();
}
