/*
 * Looping wrapper for Walker.walk: when both legs finish it resets itself to the first leg, so
 * with auto-unregister off the walk repeats until stopAndMoveTo removes it.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

final class ResetSequenceModifier extends SequenceEntityModifier
{
	final Walker owner;
	
	ResetSequenceModifier(Walker owner, IEntityModifier... pEntityModifiers) {
		super(pEntityModifiers);
		this.owner = owner;
	}

	protected void resetSequence(IEntity entity) {
		super.reset();
	}
	
	@Override
	protected void onModifierFinished(IEntity entity) {
		resetSequence(entity);
	}
	
}
