/*
 * Shop item sprite that buys its item on a tap. A press sets the scene's shared touchHeld flag,
 * and a release with the flag set completes the tap. If the sprite is still dimmed and the stored
 * coin count covers the price, it writes the purchase, equips the item and updates the price
 * label, the coin label and the equip toggle.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.SharedPreferences;

import it.fgs.stickmanworldlostcolors.R;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class BuyItemSprite extends Sprite {

	final ShopScene owner;

	private final Text priceText;

	private final Sprite equipSprite;

	private final SharedPreferences prefs;

	/**
	 * Price shown and charged; buildItems passes the stored price value, which is -1 once the item
	 * is bought.
	 */
	private final long price;

	private final int index;

	BuyItemSprite(final ShopScene owner,
			final float pX,
			final float pY,
			final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager,
			final SharedPreferences prefs,
			final long price,
			final int index,
			final Text text,
			final Sprite equipSprite) {
		super(pX,
				pY,
				pTextureRegion,
				pVertexBufferObjectManager);
		this.owner = owner;
		this.prefs = prefs;
		this.price = price;
		this.index = index;
		this.priceText = text;
		this.equipSprite = equipSprite;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			this.owner.touchHeld = true;
		}
		if (pSceneTouchEvent.isActionUp() && this.owner.touchHeld) {
			this.owner.touchHeld = false;
			// Alpha doubles as the bought flag: a bought sprite sits at 1, so later taps skip the
			// purchase.
			if (getAlpha() < 1.0f) {
				final long cur = this.prefs.getLong("coin",
						0);
				if (cur >= this.price) {
					setAlpha(1);
					final SharedPreferences.Editor editor = this.prefs.edit();
					// Storing -1 under the item's key is what buildItems reads back as bought; a
					// price of 80 with 100 coins leaves 20.
					editor.putLong((String) this.owner.prefKeys.get(this.index),
							-1);
					editor.putLong("coin",
							cur - this.price);
					editor.putLong((String) this.owner.equipKeys.get(this.index),
							(int) this.owner.equipValues.get(this.index));
					editor.apply();
					this.owner.boughtIndices.add(this.index);
					this.priceText.setText(this.owner.activity.getString(R.string.buyed));
					this.owner.coinText.setText(String.valueOf(cur - this.price));
					this.equipSprite.setAlpha(1.0f);
				}
			}
		}
		return super.onAreaTouched(pSceneTouchEvent,
				pTouchAreaLocalX,
				pTouchAreaLocalY);
	}
}
