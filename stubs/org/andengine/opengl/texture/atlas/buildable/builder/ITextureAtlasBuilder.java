/*
 * Stand-in for the AndEngine engine (not the real engine): places the images of a buildable atlas
 * into its area. Nothing is drawn, so "placing" only checks that they fit.
 */
package org.andengine.opengl.texture.atlas.buildable.builder;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

import java.util.List;

public interface ITextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T> {
    /** Fails when the sources cannot all be placed in a pAtlasWidth x pAtlasHeight atlas. */
    void build(int pAtlasWidth, int pAtlasHeight, List<S> pSources) throws TextureAtlasBuilderException;

    class TextureAtlasBuilderException extends Exception {
        public TextureAtlasBuilderException(final String pMessage) {
            super(pMessage);
        }
    }
}
