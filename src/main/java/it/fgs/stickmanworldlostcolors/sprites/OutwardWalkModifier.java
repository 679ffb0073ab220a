/*
 * First leg of Walker.walk: a horizontal move that, when it ends, loops the walker on tiles 0 and
 * 1 with the stored frame durations.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;

final class OutwardWalkModifier extends MoveXModifier
{
	final Walker owner;
	private final long[] frameDurations;
	
	OutwardWalkModifier(Walker owner, float pDuration, float pFromX, float pToX, long[] frameDurations) {
		super(pDuration, pFromX, pToX);
		this.owner = owner;
		this.frameDurations = frameDurations;
	}

	protected void finishOutwardLeg(IEntity entity) {
		owner.animate(this.frameDurations, 0, 1, true);	
		// Calling the base handler notifies listeners, which is how the enclosing sequence
		// advances to the next leg.
		super.onModifierFinished(entity);
	}
	
	@Override
	protected void onModifierFinished(IEntity entity) {
		finishOutwardLeg(entity);
	}
	
}
