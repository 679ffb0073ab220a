/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): restarts a modifier
 * every time it finishes, for ever.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
    private final IEntityModifier mModifier;

    public LoopEntityModifier(final IEntityModifier pEntityModifier) {
        super(0);
        mModifier = pEntityModifier;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        float remaining = Math.max(0, pSecondsElapsed);
        while (true) {
            final float used = mModifier.onUpdate(remaining, pItem);
            remaining -= used;
            if (!mModifier.isFinished()) {
                break;
            }
            mModifier.reset();
            // A round that took no time would loop for ever within one update.
            if (used <= 0 || remaining <= 0) {
                break;
            }
        }
        return pSecondsElapsed - remaining;
    }

    @Override
    public void reset() {
        super.reset();
        mModifier.reset();
    }
}
