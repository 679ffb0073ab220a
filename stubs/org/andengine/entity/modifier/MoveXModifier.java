/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): moves an entity
 * along x over a duration.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveXModifier extends EntityModifier {
    private final float mFromX;
    private final float mToX;

    public MoveXModifier(final float pDuration, final float pFromX, final float pToX) {
        super(pDuration);
        mFromX = pFromX;
        mToX = pToX;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
        pItem.setX(interpolate(mFromX, mToX));
    }
}
