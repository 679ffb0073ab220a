/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): something that
 * changes an entity over time, advanced by the entity it is registered on.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
    /** Advances by up to the given seconds; returns the seconds actually used. */
    float onUpdate(float pSecondsElapsed, IEntity pItem);

    boolean isFinished();

    /** Starts over from the beginning. */
    void reset();

    boolean isAutoUnregisterWhenFinished();

    void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);
}
