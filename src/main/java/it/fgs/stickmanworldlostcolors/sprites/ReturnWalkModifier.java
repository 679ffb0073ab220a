/*
 * Second leg of Walker.walk: moves X back to the start, then restores the tiles 3 to 4 walking
 * loop before the base handler tells the enclosing sequence the leg is done, which lets it reset.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;

final class ReturnWalkModifier extends MoveXModifier
{
	final Walker owner;
	private final long[] frameDurations;

	ReturnWalkModifier(Walker owner, float pDuration, float pFromX, float pToX, long[] frameDurations) {
		super(pDuration, pFromX, pToX);
		this.owner = owner;
		this.frameDurations = frameDurations;
	}

	protected void finishReturnLeg(IEntity entity) {
		owner.animate(this.frameDurations, 3, 4, true);
		super.onModifierFinished(entity);
	}
	
	@Override
	protected void onModifierFinished(IEntity entity) {
		finishReturnLeg(entity);	
	}
	
}
