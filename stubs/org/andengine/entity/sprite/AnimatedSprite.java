/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): a tiled sprite that
 * steps through a range of tiles, each shown for its own duration. The frames advance in
 * onManagedUpdate, so a subclass that does not call super freezes its animation.
 */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
    private long[] mFrameDurations;
    private int mFirstTileIndex;
    private int mFrameCount;
    private boolean mLoop;
    private boolean mAnimationRunning;
    private int mCurrentFrame;
    private long mFrameElapsedNanos;

    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    /**
     * Shows tile first + k for pFrameDurations[k] milliseconds, from first to last, and starts
     * again at first when looping. Replaces any running animation.
     */
    public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
            final boolean pLoop) {
        mFrameDurations = pFrameDurations.clone();
        mFirstTileIndex = pFirstTileIndex;
        // Durations and tiles of different counts are cut to the shorter here; AndEngine throws
        // IllegalArgumentException when the durations do not match the frame count.
        mFrameCount = Math.min(pFrameDurations.length, pLastTileIndex - pFirstTileIndex + 1);
        mLoop = pLoop;
        mCurrentFrame = 0;
        mFrameElapsedNanos = 0;
        mAnimationRunning = mFrameCount > 0;
        if (mAnimationRunning) {
            setCurrentTileIndex(pFirstTileIndex);
        }
    }

    public boolean isAnimationRunning() {
        return mAnimationRunning;
    }

    /** Stops on the tile shown now. */
    public void stopAnimation() {
        mAnimationRunning = false;
    }

    /** Stops and shows the given tile. */
    public void stopAnimation(final int pTileIndex) {
        mAnimationRunning = false;
        setCurrentTileIndex(pTileIndex);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (mAnimationRunning) {
            advanceAnimation(pSecondsElapsed);
        }
    }

    private void advanceAnimation(final float pSecondsElapsed) {
        final long total = totalNanos();
        if (total <= 0) {
            return;
        }
        mFrameElapsedNanos += (long) (pSecondsElapsed * 1_000_000_000L);
        if (mLoop && mFrameElapsedNanos >= total) {
            // Whole rounds bring the animation back to the same frame.
            mFrameElapsedNanos %= total;
        }
        final int frameBefore = mCurrentFrame;
        while (true) {
            final long duration = Math.max(0, mFrameDurations[mCurrentFrame]) * 1_000_000L;
            if (mFrameElapsedNanos < duration) {
                break;
            }
            mFrameElapsedNanos -= duration;
            if (mCurrentFrame + 1 < mFrameCount) {
                mCurrentFrame++;
            } else if (mLoop) {
                mCurrentFrame = 0;
            } else {
                mAnimationRunning = false;
                break;
            }
        }
        if (mCurrentFrame != frameBefore) {
            setCurrentTileIndex(mFirstTileIndex + mCurrentFrame);
        }
    }

    /** Length of one round of the animation. */
    private long totalNanos() {
        long total = 0;
        for (int i = 0; i < mFrameCount; i++) {
            total += Math.max(0, mFrameDurations[i]) * 1_000_000L;
        }
        return total;
    }
}
