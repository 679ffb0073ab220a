/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): runs modifiers one
 * after the other on the same entity, carrying leftover time into the next one. Each child's own
 * finish hook runs when that child ends; the sequence's hook runs after the last child.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
    private final IEntityModifier[] mModifiers;
    private int mCurrentIndex;

    public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
        super(0);
        // A null or empty list gives a sequence that ends at its first update, unlike AndEngine,
        // which throws on an empty list.
        mModifiers = pEntityModifiers == null ? new IEntityModifier[0] : pEntityModifiers.clone();
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (isFinished()) {
            return 0;
        }
        float remaining = Math.max(0, pSecondsElapsed);
        while (mCurrentIndex < mModifiers.length) {
            final IEntityModifier current = mModifiers[mCurrentIndex];
            remaining -= current.onUpdate(remaining, pItem);
            if (!current.isFinished()) {
                // The child used up the time (or was restarted by its own hook).
                return pSecondsElapsed - remaining;
            }
            mCurrentIndex++;
        }
        setFinished(true);
        onModifierFinished(pItem);
        return pSecondsElapsed - remaining;
    }

    /** Resets every child and starts again at the first. */
    @Override
    public void reset() {
        super.reset();
        mCurrentIndex = 0;
        for (final IEntityModifier modifier : mModifiers) {
            modifier.reset();
        }
    }
}
