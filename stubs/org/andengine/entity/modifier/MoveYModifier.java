/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): moves an entity
 * along y over a duration.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveYModifier extends EntityModifier {
    private final float mFromY;
    private final float mToY;

    public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
        super(pDuration);
        mFromY = pFromY;
        mToY = pToY;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
        pItem.setY(interpolate(mFromY, mToY));
    }
}
