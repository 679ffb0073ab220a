/*
 * Stand-in for the AndEngine engine (not the real engine): makes texture regions from PNG files in
 * assets/. The image's size is read from its header, so a region is as big as its image; a missing
 * asset throws IllegalArgumentException naming the path.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {
    /** Prefix of every asset name given afterwards, e.g. "gfx/menu/"; the last call wins. */
    private static String assetBasePath = "";

    private BitmapTextureAtlasTextureRegionFactory() {
    }

    /**
     * There is no check here; AndEngine throws IllegalArgumentException unless the path is empty
     * or ends with '/'.
     */
    public static void setAssetBasePath(final String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext,
            final String pAssetPath) {
        final AssetBitmapTextureAtlasSource source = readSource(pContext, pAssetPath);
        pAtlas.addSource(source);
        return new TextureRegion(source.getTextureWidth(), source.getTextureHeight());
    }

    /** The image is placed by hand at (pTextureX, pTextureY) and must lie inside the atlas. */
    public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext,
            final String pAssetPath, final int pTextureX, final int pTextureY) {
        final AssetBitmapTextureAtlasSource source = readSource(pContext, pAssetPath);
        pAtlas.addSource(source, pTextureX, pTextureY);
        return new TextureRegion(source.getTextureWidth(), source.getTextureHeight());
    }

    /** One tile is image width / pColumns by image height / pRows pixels. */
    public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pAtlas,
            final Context pContext, final String pAssetPath, final int pColumns, final int pRows) {
        final AssetBitmapTextureAtlasSource source = readSource(pContext, pAssetPath);
        pAtlas.addSource(source);
        return TiledTextureRegion.cut(assetBasePath + pAssetPath, source.getTextureWidth(),
                source.getTextureHeight(), pColumns, pRows);
    }

    private static AssetBitmapTextureAtlasSource readSource(final Context pContext, final String pAssetPath) {
        return AssetBitmapTextureAtlasSource.create(pContext.getAssets(), assetBasePath + pAssetPath);
    }
}
