/*
 * Runs a sequence of entity modifiers and, once the last one finishes, hides the boss sprite it
 * was built with; BossSprite.leap uses it so the boss vanishes at the end of its exit path.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

class BossHideModifier extends SequenceEntityModifier {
	final BossSprite sprite;

	BossHideModifier(BossSprite bossSprite,
			IEntityModifier... pEntityModifiers) {
		super(pEntityModifiers);
		sprite = bossSprite;
	}

	protected void hideSprite(IEntity pEntity) {
		sprite.setVisible(false);
	}

	@Override
	protected void onModifierFinished(IEntity pItem) {
		hideSprite(pItem);
	}
}
