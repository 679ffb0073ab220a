/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): moves an entity's
 * centre in a straight line over a duration.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier extends EntityModifier {
    private float mFromX;
    private float mFromY;
    private float mToX;
    private float mToY;

    public MoveModifier(final float pDuration, final float pFromX, final float pFromY,
            final float pToX, final float pToY) {
        super(pDuration);
        mFromX = pFromX;
        mFromY = pFromY;
        mToX = pToX;
        mToY = pToY;
    }

    /**
     * Restarts with new values. Note the order: (duration, fromX, toX, fromY, toY), unlike the
     * constructor, as the project's only caller passes them.
     */
    public void reset(final float pDuration, final float pFromX, final float pToX,
            final float pFromY, final float pToY) {
        mDuration = pDuration;
        mFromX = pFromX;
        mToX = pToX;
        mFromY = pFromY;
        mToY = pToY;
        reset();
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
        pItem.setPosition(interpolate(mFromX, mToX), interpolate(mFromY, mToY));
    }
}
