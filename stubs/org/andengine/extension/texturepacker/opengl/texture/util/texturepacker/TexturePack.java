/*
 * Stand-in for the AndEngine TexturePacker extension (not the real one): a loaded texture pack.
 * Nothing is uploaded; it keeps whether its texture is loaded and hands out its regions.
 */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

public class TexturePack {
    private final TexturePackTextureRegionLibrary library;
    private boolean loaded;

    TexturePack(final TexturePackTextureRegionLibrary pLibrary) {
        library = pLibrary;
    }

    public void loadTexture() {
        loaded = true;
    }

    public void unloadTexture() {
        loaded = false;
    }

    public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() {
        return library;
    }
}
