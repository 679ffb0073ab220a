/*
 * Equip toggle under a shop item, acting on the release of a press that set the scene's touchHeld
 * flag. For a bought item, a dimmed toggle equips it by writing its equip value and reopening the
 * shop through SceneManager. A fully shown toggle is dimmed instead, and its equip key is set to
 * 0. Taps on unbought items change nothing.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.SharedPreferences;

import it.fgs.stickmanworldlostcolors.scene.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ItemToggleSprite extends Sprite {

	ItemToggleSprite(final ShopScene owner,
			final float pX,
			final float pY,
			final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager,
			final int index,
			final SharedPreferences prefs) {
		super(pX,
				pY,
				pTextureRegion,
				pVertexBufferObjectManager);
		this.owner = owner;
		this.index = index;
		this.prefs = prefs;
	}

	private final SharedPreferences prefs;

	final ShopScene owner;

	private final int index;

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			this.owner.touchHeld = true;
		}
		if (pSceneTouchEvent.isActionUp() && this.owner.touchHeld) {
			this.owner.touchHeld = false;
			if (getAlpha() < 1.0f && this.owner.isBought(this.index)) {
				setAlpha(1);
				final SharedPreferences.Editor editor = this.prefs.edit();
				// Items share equip keys (two use "bullet", two use "player"), so equipping one
				// overwrites the value its sibling was matched against in buildItems.
				editor.putLong((String) this.owner.equipKeys.get(this.index),
						(int) this.owner.equipValues.get(this.index));
				editor.apply();
				SceneManager.getInstance().showShop();
			} else if (this.owner.isBought(this.index)) {
				setAlpha(0.5f);
				final SharedPreferences.Editor editor = this.prefs.edit();
				editor.putLong((String) this.owner.equipKeys.get(this.index),
						0);
				editor.apply();
			}
		}
		return super.onAreaTouched(pSceneTouchEvent,
				pTouchAreaLocalX,
				pTouchAreaLocalY);
	}

}
