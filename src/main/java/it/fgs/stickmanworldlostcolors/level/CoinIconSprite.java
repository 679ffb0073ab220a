/*
 * Shopping-cart button on the main menu that opens the shop. A touch-down sets the menu's
 * touchingCoin flag, and a touch-up acts only if that flag is still set. A press must therefore
 * both start and end on the icon. initScene clears the flag each time the menu is built.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.scene.SceneManager;

class CoinIconSprite extends Sprite {

	final MainMenuScene menu;

	CoinIconSprite(MainMenuScene menu, float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.menu = menu;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			menu.touchingCoin = true;
		} 
		if (pSceneTouchEvent.isActionUp()) {
			if (menu.touchingCoin) {
				menu.touchingCoin = false;

				// The theme exists and is not released before it is touched; it is paused and
				// rewound so it restarts from the beginning when the menu plays it again.
				if (menu.resources.themeMusic != null && !menu.resources.themeMusic.isReleased()) {
					menu.resources.themeMusic.pause();
					menu.resources.themeMusic.seekTo(0);
				}
				SceneManager.getInstance().showShop();
			}
		}

		// The result comes from Sprite's handler rather than a fixed true, as LogoutSprite
		// returns.
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

}
