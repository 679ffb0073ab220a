/*
 * Moves an entity toward the player in repeated hops. The first hop uses the constructor's
 * duration and endpoints. Each later hop restarts from where the entity stands toward where the
 * player is at that moment.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;

class ChaseModifier extends MoveModifier {

	final GameScene owner;
	
	ChaseModifier(GameScene gameScene, float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		super(pDuration, pFromX, pToX, pFromY, pToY);
		this.owner = gameScene;
	}
	
	/**
	 * Runs MoveModifier's normal interpolation. The override of onManagedUpdate simply routes
	 * through here.
	 */
	protected void advance(float pSecondsElapsed, IEntity pItem) {
		super.onManagedUpdate(pSecondsElapsed, pItem);
	}
	
	// Restarts the move from the current position towards the player
	protected void restartMove(IEntity pItem) {
		// Each hop lasts 0.7 s and aims at the player's position when it starts, so a moving
		// player is tracked in steps. super.onModifierFinished then runs the base finish handling.
		reset(0.7f, pItem.getX(), owner.player.getX(), pItem.getY(), owner.player.getY());
		super.onModifierFinished(pItem);
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		this.advance(pSecondsElapsed, pItem);
	}
	
	@Override
	protected void onModifierFinished(final IEntity pItem) {
		this.restartMove(pItem);
	}
}
