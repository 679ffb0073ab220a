/*
 * Stand-in for the AndEngine engine (not the real engine): a texture atlas that collects images and
 * places them all at build(). Nothing is uploaded; build() only checks that the images fit.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;

import java.util.ArrayList;
import java.util.List;

public class BuildableBitmapTextureAtlas {
    private final int width;
    private final int height;
    private final List<IBitmapTextureAtlasSource> sources = new ArrayList<>();
    private boolean loaded;

    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
            final TextureOptions pTextureOptions) {
        width = pWidth;
        height = pHeight;
    }

    void addSource(final IBitmapTextureAtlasSource pSource) {
        sources.add(pSource);
    }

    public void build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pBuilder)
            throws TextureAtlasBuilderException {
        // The sources are kept after a build, so a second build packs them all again; AndEngine
        // clears them once placed.
        pBuilder.build(width, height, sources);
    }

    public void load() {
        loaded = true;
    }

    public void unload() {
        loaded = false;
    }
}
