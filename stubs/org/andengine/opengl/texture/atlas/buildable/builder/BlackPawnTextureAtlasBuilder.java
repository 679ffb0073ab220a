/*
 * Stand-in for the AndEngine engine (not the real engine): packs the atlas's images with the
 * "black pawn" binary split (largest first). Only whether everything fits is kept.
 * Border: free pixels along the atlas edges; padding: free pixels around each image;
 * spacing: free pixels between neighbouring images.
 */
package org.andengine.opengl.texture.atlas.buildable.builder;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T> implements ITextureAtlasBuilder<S, T> {
    private final int border;
    private final int spacing;
    private final int padding;

    public BlackPawnTextureAtlasBuilder(final int pBorder, final int pSpacing, final int pPadding) {
        border = pBorder;
        spacing = pSpacing;
        padding = pPadding;
    }

    @Override
    public void build(final int pAtlasWidth, final int pAtlasHeight, final List<S> pSources)
            throws TextureAtlasBuilderException {
        final List<S> sources = new ArrayList<>(pSources);
        sources.sort(Comparator.comparingInt((S s) -> s.getTextureWidth() * s.getTextureHeight()).reversed());

        // Each image takes its size plus padding on both sides plus spacing after it; the last
        // image's spacing may run past the free area, hence "+ spacing" here.
        final Node root = new Node(pAtlasWidth - 2 * border + spacing, pAtlasHeight - 2 * border + spacing);
        for (final S source : sources) {
            final int w = source.getTextureWidth() + 2 * padding + spacing;
            final int h = source.getTextureHeight() + 2 * padding + spacing;
            if (!root.insert(w, h)) {
                throw new TextureAtlasBuilderException("No room for " + source + " in the " + pAtlasWidth + "x"
                        + pAtlasHeight + " atlas (" + pSources.size() + " images)");
            }
        }
    }

    /** A free rectangle that is either empty, taken, or split into two children. */
    private static final class Node {
        private final int width;
        private final int height;
        private Node first;
        private Node second;
        private boolean taken;

        Node(final int pWidth, final int pHeight) {
            width = pWidth;
            height = pHeight;
        }

        boolean insert(final int pWidth, final int pHeight) {
            if (first != null) {
                return first.insert(pWidth, pHeight) || second.insert(pWidth, pHeight);
            }
            if (taken || pWidth > width || pHeight > height) {
                return false;
            }
            if (pWidth == width && pHeight == height) {
                taken = true;
                return true;
            }
            // Split along the longer leftover so the larger free piece stays whole.
            if (width - pWidth > height - pHeight) {
                first = new Node(pWidth, height);
                second = new Node(width - pWidth, height);
            } else {
                first = new Node(width, pHeight);
                second = new Node(width, height - pHeight);
            }
            return first.insert(pWidth, pHeight);
        }
    }
}
