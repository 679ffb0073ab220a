/*
 * Stand-in for the AndEngine audio (not the real engine): a piece of music or a sound effect.
 * Nothing is heard; it only keeps the player's state. Every call on a released Music is a no-op.
 */
package org.andengine.audio.music;

import android.media.MediaPlayer;

public class Music {
    private boolean playing;
    private boolean looping;
    private boolean released;
    private float volume = 1f;
    private int positionMillis;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    Music() {
    }

    public void play() {
        // Ignored once released; AndEngine's Music throws a MusicReleasedException here instead.
        if (!released) {
            playing = true;
        }
    }

    public void pause() {
        if (!released) {
            playing = false;
        }
    }

    public void stop() {
        if (!released) {
            playing = false;
            positionMillis = 0;
        }
    }

    public void seekTo(final int pMilliseconds) {
        if (!released) {
            positionMillis = pMilliseconds;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setLooping(final boolean pLooping) {
        if (!released) {
            looping = pLooping;
        }
    }

    public void setVolume(final float pVolume) {
        if (!released) {
            volume = pVolume;
        }
    }

    /** Kept only: a silent track never reaches its end here, so the listener is not called. */
    public void setOnCompletionListener(final MediaPlayer.OnCompletionListener pListener) {
        if (!released) {
            onCompletionListener = pListener;
        }
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        if (!released) {
            released = true;
            playing = false;
            onCompletionListener = null;
        }
    }
}
