/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): the common base of
 * the entity modifiers. A modifier runs for a duration; each step goes through
 * onManagedUpdate(float, IEntity). When the duration is reached it is marked finished first, then
 * onModifierFinished(item) runs. A hook may call reset() to keep the modifier running.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
    /** Slack for float sums of frame times, so e.g. 60 steps of 1/60 s end a 1 s modifier. */
    private static final float EPSILON_SECONDS = 1e-4f;

    protected float mDuration;
    private float mSecondsElapsed;
    private boolean mFinished;
    private boolean mAutoUnregisterWhenFinished = true;

    protected EntityModifier(final float pDuration) {
        mDuration = pDuration;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        final float remaining = Math.max(0, mDuration - mSecondsElapsed);
        final float step;
        if (pSecondsElapsed >= remaining - EPSILON_SECONDS) {
            step = Math.min(remaining, Math.max(0, pSecondsElapsed));
            mSecondsElapsed = Math.max(mDuration, 0);
        } else {
            step = Math.max(0, pSecondsElapsed);
            mSecondsElapsed += step;
        }
        onManagedUpdate(step, pItem);
        if (mSecondsElapsed >= mDuration) {
            mFinished = true;
            onModifierFinished(pItem);
        }
        return step;
    }

    /** The per-step work; the value modifiers set the entity's value for the current progress. */
    protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
    }

    /** Elapsed part of the duration, 0..1 (1 for a zero duration). */
    protected float getProgress() {
        return mDuration <= 0 ? 1 : Math.min(1, mSecondsElapsed / mDuration);
    }

    /** Linear value between from and to at the current progress. */
    protected float interpolate(final float pFrom, final float pTo) {
        return pFrom + (pTo - pFrom) * getProgress();
    }

    /** The finish hook: does nothing. */
    protected void onModifierFinished(final IEntity pItem) {
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    @Override
    public void reset() {
        mSecondsElapsed = 0;
        mFinished = false;
    }

    @Override
    public boolean isAutoUnregisterWhenFinished() {
        return mAutoUnregisterWhenFinished;
    }

    @Override
    public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
        mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
    }

    /** For the composite modifiers, which run their own timing. */
    protected void setFinished(final boolean pFinished) {
        mFinished = pFinished;
    }
}
