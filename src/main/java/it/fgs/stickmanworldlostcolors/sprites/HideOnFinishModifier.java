/*
 * Sequence modifier that hides the StompEnemy it was built with once every step has run.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

final class HideOnFinishModifier extends SequenceEntityModifier
{
	final StompEnemy owner;

	HideOnFinishModifier(StompEnemy owner, IEntityModifier... pEntityModifiers) {
		super(pEntityModifiers);
		this.owner = owner;
	}

	/**
	 * Acts on the owner, not on the entity argument, so the owner is what gets hidden whatever
	 * entity runs the sequence.
	 */
	protected void hideOwner(IEntity entity) {
		owner.setVisible(false);
	}
	
	@Override
	protected void onModifierFinished(IEntity entity) {
		hideOwner(entity);
	}
}
