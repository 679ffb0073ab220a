/*
 * Stand-in for the AndEngine engine (not the real engine): an image placed into a texture atlas;
 * only its size matters here.
 */
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
    int getTextureWidth();

    int getTextureHeight();
}
