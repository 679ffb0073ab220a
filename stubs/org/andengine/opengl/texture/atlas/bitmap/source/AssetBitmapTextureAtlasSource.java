/*
 * Stand-in for the AndEngine engine (not the real engine): a PNG image in assets/. Only its size is
 * read, from the PNG header; the pixels are never decoded.
 */
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    private final String assetPath;
    private final int width;
    private final int height;

    private AssetBitmapTextureAtlasSource(final String pAssetPath, final int pWidth, final int pHeight) {
        assetPath = pAssetPath;
        width = pWidth;
        height = pHeight;
    }

    /**
     * Reads the size of the PNG at pAssetPath (relative to the assets root). A missing or
     * unreadable file, or one that is not a PNG of some size, throws IllegalArgumentException
     * naming the path.
     */
    public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath) {
        final byte[] header = new byte[24];
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            new DataInputStream(in).readFully(header);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Cannot read image asset '" + pAssetPath + "'", e);
        }
        // Only PNG is accepted here, unlike AndEngine, which reads the size of any image Android's
        // BitmapFactory can decode.
        if (!Arrays.equals(header, 0, PNG_SIGNATURE.length, PNG_SIGNATURE, 0, PNG_SIGNATURE.length)) {
            throw new IllegalArgumentException("Image asset '" + pAssetPath + "' is not a PNG");
        }
        // The first chunk is IHDR: 4 bytes length, "IHDR", then width and height (big-endian).
        final int width = ByteBuffer.wrap(header).getInt(16);
        final int height = ByteBuffer.wrap(header).getInt(20);
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("Image asset '" + pAssetPath + "' has no size (" + width + "x" + height + ")");
        }
        return new AssetBitmapTextureAtlasSource(pAssetPath, width, height);
    }

    @Override
    public int getTextureWidth() {
        return width;
    }

    @Override
    public int getTextureHeight() {
        return height;
    }

    @Override
    public String toString() {
        return assetPath + " (" + width + "x" + height + ")";
    }
}
