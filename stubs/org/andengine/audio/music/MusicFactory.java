/*
 * Stand-in for the AndEngine audio (not the real engine): makes a Music from a file in assets/.
 * The asset is really opened, so a missing file throws IOException as on a device; its content
 * is not decoded.
 */
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public final class MusicFactory {
    private MusicFactory() {
    }

    /** pAssetPath is relative to the assets root, e.g. "mfx/jump.mp3". */
    public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
            final String pAssetPath) throws IOException {
        // Opening is the check; nothing is read.
        pContext.getAssets().open(pAssetPath).close();
        final Music music = new Music();
        pMusicManager.add(music);
        return music;
    }
}
