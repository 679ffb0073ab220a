/*
 * Runs a chain of entity modifiers one after another and, when the whole chain finishes, hides the
 * shooter enemy given at construction rather than the entity passed in.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

class HideAfterJumpModifier extends SequenceEntityModifier {
	final ShooterEnemy enemy;

	HideAfterJumpModifier(ShooterEnemy enemy, IEntityModifier ... pEntityModifiers) {
		super(pEntityModifiers);
		this.enemy = enemy;
	}

	protected void hideEnemy(IEntity item) {
		enemy.setVisible(false);
	}

	@Override
	protected void onModifierFinished(IEntity item) {
		hideEnemy(item);
	}
}
