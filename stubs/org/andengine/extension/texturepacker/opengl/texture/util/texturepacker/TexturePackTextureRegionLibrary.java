/*
 * Stand-in for the AndEngine TexturePacker extension (not the real one): the regions of a texture
 * pack by their numeric id. An id the pack does not have throws IllegalArgumentException.
 */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

import java.util.Map;

public class TexturePackTextureRegionLibrary {
    private final String packName;
    /** {x, y, width, height} by id. */
    private final Map<Integer, int[]> regions;

    TexturePackTextureRegionLibrary(final String pPackName, final Map<Integer, int[]> pRegions) {
        packName = pPackName;
        regions = pRegions;
    }

    public TextureRegion get(final int pId) {
        final int[] rect = rect(pId);
        return new TextureRegion(rect[2], rect[3]);
    }

    /** The region cut into pColumns x pRows equal tiles, row by row. */
    public TiledTextureRegion get(final int pId, final int pColumns, final int pRows) {
        final int[] rect = rect(pId);
        return TiledTextureRegion.cut(packName + " region " + pId, rect[2], rect[3], pColumns, pRows);
    }

    private int[] rect(final int pId) {
        final int[] rect = regions.get(pId);
        // AndEngine returns null for an id the pack lacks; this stub throws instead.
        if (rect == null) {
            throw new IllegalArgumentException("Texture pack '" + packName + "' has no region with id " + pId);
        }
        return rect;
    }
}
