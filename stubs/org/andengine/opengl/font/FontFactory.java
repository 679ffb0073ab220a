/*
 * Stand-in for the AndEngine engine (not the real engine): makes fonts from .ttf files in assets/.
 * The file is really opened, so a missing one throws IllegalArgumentException naming the path;
 * only the size is kept (colours and stroke change nothing when nothing is drawn).
 */
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

import java.io.IOException;

public final class FontFactory {
    /** Prefix of every font file name given afterwards, e.g. "font/". */
    private static String assetBasePath = "";

    private FontFactory() {
    }

    /**
     * Unchecked; AndEngine throws IllegalArgumentException unless it is empty or ends in '/'.
     */
    public static void setAssetBasePath(final String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    public static Font createStrokeFromAsset(final FontManager pFontManager, final BitmapTextureAtlas pTexture,
            final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias,
            final int pColor, final float pStrokeWidth, final int pStrokeColor) {
        final String path = assetBasePath + pAssetPath;
        try {
            pAssetManager.open(path).close();
        } catch (final IOException e) {
            throw new IllegalArgumentException("Cannot read font asset '" + path + "'", e);
        }
        return new Font(pSize);
    }
}
