/*
 * Runs a sequence of entity modifiers and, once the last one finishes, hides the patrol sprite it
 * was built with; PatrolSprite.jump uses it so the sprite vanishes at the end of its arc.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

class HideAfterPathModifier extends SequenceEntityModifier {
	final PatrolSprite sprite;

	HideAfterPathModifier(PatrolSprite patrolSprite,
			IEntityModifier... pEntityModifiers) {
		super(pEntityModifiers);
		sprite = patrolSprite;
	}

	protected void hideSprite(IEntity pEntity) {
		sprite.setVisible(false);
	}

	@Override
	protected void onModifierFinished(IEntity pItem) {
		hideSprite(pItem);
	}
}
