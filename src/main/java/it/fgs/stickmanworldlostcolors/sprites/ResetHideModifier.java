/*
 * Final step of Walker.jump: when the arc sequence ends, it resets the sequence's own progress and
 * hides the walker.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

final class ResetHideModifier extends SequenceEntityModifier
{
	final Walker owner;
	
	ResetHideModifier(Walker owner, IEntityModifier... pEntityModifiers) {
		super(pEntityModifiers);
		this.owner = owner;
	}

	protected void resetAndHide(IEntity entity) {
		// The reset applies to this modifier, not to the walker, whose position stays where the
		// arc left it.
		super.reset();
		owner.setVisible(false);
	}
	
	@Override
	protected void onModifierFinished(IEntity entity) {
		resetAndHide(entity);
	}
	
}
