/*
 * Stand-in for the AndEngine audio (not the real engine): remembers every Music made through
 * MusicFactory so that releaseAll() can release them together.
 */
package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
    private final List<Music> musics = new ArrayList<>();

    public MusicManager() {
    }

    void add(final Music pMusic) {
        musics.add(pMusic);
    }

    public void releaseAll() {
        for (final Music music : musics) {
            music.release();
        }
        musics.clear();
    }
}
