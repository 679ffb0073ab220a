/*
 * Runs a sequence of entity modifiers and, once the whole sequence finishes, strips the shared
 * GameScene of camera following, HUD children, touch areas and update handlers, and hides the
 * player.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

class ClearSceneModifier extends SequenceEntityModifier {
	final GameScene s;

	ClearSceneModifier(final GameScene s, IEntityModifier... pEntityModifiers) {
		super(pEntityModifiers);
		this.s = s;
	}
	
	/**
	 * pItem is not used; every effect lands on the scene held in s.
	 */
	protected void clearScene(final IEntity pItem) {
		s.camera.setBoundsEnabled(false);
		s.camera.setChaseEntity(null);
		s.hud.detachChildren();
		s.hud.clearTouchAreas();
		s.hud.clearUpdateHandlers();
		s.player.setVisible(false);
	}
	
	@Override
	protected void onModifierFinished(IEntity pItem) {
	    clearScene(pItem);
	}
}
