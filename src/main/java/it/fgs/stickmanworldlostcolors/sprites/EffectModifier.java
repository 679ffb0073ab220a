/*
 * Sequence modifier whose finish hook hides the sprite given at construction, credits one coin
 * through the GameScene singleton and sets the owning platform's enabled flag.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import it.fgs.stickmanworldlostcolors.level.GameScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;

/**
 * Hides the effect sprite, adds a collected coin and re-enables the owning platform.
 */
final class EffectModifier extends SequenceEntityModifier
{
	final Platform owner;
	private final Sprite sprite;
	
	EffectModifier(Platform owner, IEntityModifier[] pEntityModifiers, Sprite sprite) {
		super(pEntityModifiers);
		this.owner = owner;
		this.sprite = sprite;
	}

	/**
	 * The entity argument is ignored; the sprite hidden is the one passed in, which
	 * Platform.trigger also registers this modifier on.
	 */
	protected void finishEffect(IEntity entity) {
		sprite.setVisible(false);
		GameScene.getInstance().addCollectedCoin();
		owner.enabled = true;
	}
	
	@Override
	protected void onModifierFinished(IEntity entity) {
		finishEffect(entity);
	}
	
}
