/*
 * Stand-in for the AndEngine engine (not the real engine): nothing is uploaded to a GPU, so the
 * texture manager holds nothing; it is only passed to atlases and texture-pack loaders.
 */
package org.andengine.opengl.texture;

public class TextureManager {
    public TextureManager() {
    }
}
