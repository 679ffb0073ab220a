/*
 * Logout button shown under the logged-in user's name. A touch-down sets the menu's touchingLogout
 * flag, and a matching touch-up clears the saved login. The touch-up then stops the theme and
 * rebuilds the main menu in its logged-out state.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.SharedPreferences;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.scene.SceneManager;

class LogoutSprite extends Sprite {

	final MainMenuScene menu;
	private final SharedPreferences mSharedPrefs;

	LogoutSprite(MainMenuScene menu, float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, SharedPreferences prefs) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.menu = menu;
		this.mSharedPrefs = prefs;
	}



	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			menu.touchingLogout = true;
		} 
		if (pSceneTouchEvent.isActionUp()) {
			if (menu.touchingLogout) {
				menu.touchingLogout = false;
				
				// Resets the login keys that buildMenu reads, leaving the username empty and
				// logged false; apply saves them in the background without blocking the touch
				// thread.
				SharedPreferences.Editor editor = mSharedPrefs.edit();
				editor.putString("username", "");
				editor.putBoolean("logged", false);
				editor.apply();

				if (menu.resources.themeMusic != null && !menu.resources.themeMusic.isReleased()) {
					menu.resources.themeMusic.pause();
					menu.resources.themeMusic.seekTo(0);
				}
				// The fresh menu reads logged as false, so it offers Login instead of Online and
				// shows neither name nor logout button.
				SceneManager.getInstance().showMenu(menu.engine);

			}
		}

		// Always claims the touch, so the event goes no further whatever action it carried.
		return true;
	}

}
