/*
 * Credits button on the main menu. Unlike the coin and logout buttons it keeps no down/up flag. It
 * reacts to the first touch-down on it.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.scene.SceneManager;

/**
 * Sprite that opens the credits immediately on touch-down.
 */
class CreditsSprite extends Sprite {

	final MainMenuScene menu;

	CreditsSprite(MainMenuScene menu, float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.menu = menu;
	}



	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			// The theme is checked for null and release before use, then paused and rewound so the
			// menu restarts it from the beginning.
			if (menu.resources.themeMusic != null && !menu.resources.themeMusic.isReleased()) {
				menu.resources.themeMusic.pause();
				menu.resources.themeMusic.seekTo(0);
			}
			SceneManager.getInstance().showCredits();
		}

		// The result comes from Sprite's handler rather than a fixed true, as LogoutSprite
		// returns.
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

}
