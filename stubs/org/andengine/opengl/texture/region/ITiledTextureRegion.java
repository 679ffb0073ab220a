/*
 * Stand-in for the AndEngine engine (not the real engine): a texture region cut into equal tiles,
 * row by row; getWidth()/getHeight() give the size of one tile.
 */
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();
}
