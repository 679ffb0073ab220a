/*
 * Stand-in for the AndEngine engine (not the real engine): an image cut into columns x rows equal
 * tiles, row by row; its size is that of one tile.
 */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITiledTextureRegion {
    private final float tileWidth;
    private final float tileHeight;
    private final int tileCount;

    public TiledTextureRegion(final float pTileWidth, final float pTileHeight, final int pTileCount) {
        tileWidth = pTileWidth;
        tileHeight = pTileHeight;
        tileCount = pTileCount;
    }

    /**
     * Cuts a pWidth x pHeight pixel image (named pName in messages) into pColumns x pRows tiles of
     * whole pixels. A tile of no size is refused, since a body made from it would be degenerate.
     */
    public static TiledTextureRegion cut(final String pName, final int pWidth, final int pHeight,
            final int pColumns, final int pRows) {
        if (pColumns < 1 || pRows < 1) {
            throw new IllegalArgumentException(pName + ": cannot cut into " + pColumns + "x" + pRows + " tiles");
        }
        final int tileWidth = pWidth / pColumns;
        final int tileHeight = pHeight / pRows;
        if (tileWidth < 1 || tileHeight < 1) {
            throw new IllegalArgumentException(pName + ": " + pWidth + "x" + pHeight + " pixels are too small for "
                    + pColumns + "x" + pRows + " tiles");
        }
        return new TiledTextureRegion(tileWidth, tileHeight, pColumns * pRows);
    }

    @Override
    public float getWidth() {
        // Always the one fixed tile size here; AndEngine's tiled region gives the size of its
        // current tile.
        return tileWidth;
    }

    @Override
    public float getHeight() {
        return tileHeight;
    }

    @Override
    public int getTileCount() {
        return tileCount;
    }
}
