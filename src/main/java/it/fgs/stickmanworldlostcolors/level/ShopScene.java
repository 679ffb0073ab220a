/*
 * Builds the coin shop: a coin counter and a scrollable three-column grid of ten cells, the first
 * four holding items and the rest placeholders. initScene fills five parallel lists indexed by
 * item (preference key, price, texture, equip key, equip value) and then calls buildItems.
 * buildItems reads each item's purchase and equip state from the default SharedPreferences. Each
 * item gets a BuyItemSprite and an ItemToggleSprite, which share these lists, boughtIndices and
 * the touchHeld flag with the scene.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import it.fgs.stickmanworldlostcolors.R;
import it.fgs.stickmanworldlostcolors.base.BaseScene;
import it.fgs.stickmanworldlostcolors.scene.SceneManager;
import it.fgs.stickmanworldlostcolors.scene.SceneType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;

public class ShopScene extends BaseScene implements IOnSceneTouchListener,
ScrollDetector.IScrollDetectorListener {

	private Rectangle scrollBar;

	private Sprite coinIcon;

	private List prices;

	private SurfaceScrollDetector scrollDetector;

	long coins;

	Text coinText;

	IEntity itemContainer;

	/**
	 * Indices of bought items, filled by buildItems from stored -1 values and by BuyItemSprite
	 * after a purchase.
	 */
	List boughtIndices;

	/**
	 * Linear search of boughtIndices for idx; an empty list gives false.
	 */
	final boolean isBought(final int idx) {
		if (boughtIndices.size() > 0) {
			for (final Iterator iterator = boughtIndices.iterator(); iterator.hasNext();) {
				final int i = (int) iterator.next();
				if (i == idx) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Scroll extent: 250 plus 500 for each completed row of three cells; ten cells complete three
	 * rows, giving 1750.
	 */
	private int scrollLimit;

	private void enableSceneTouch() {
		setOnSceneTouchListener(this);
	}

	/**
	 * Preference key per item, which holds the item's price until it is bought and -1 after.
	 */
	List prefKeys;

	/**
	 * Equip key per item; several items share one key, so only one of them can match its equip
	 * value at a time.
	 */
	List equipKeys;

	List equipValues;

	boolean touchHeld;

	private List textures;

	private void initEquipValues() {
		//Misc
		equipValues.add(1);
		equipValues.add(2);
		//Sprites
		equipValues.add(1);
		equipValues.add(2);
	}

	private void initPrefKeys() {
		//Misc
		prefKeys.add("fireball");
		prefKeys.add("spell");
		//Sprites
		prefKeys.add("beltplayer");
		prefKeys.add("faceplayer");
	}

	/**
	 * Each init list must keep the same length and order as the others, since buildItems and the
	 * item sprites index them all by the same i.
	 */
	private void initPrices() {
		//Misc
		prices.add(20L);
		prices.add(80L);
		//Sprite player
		prices.add(300L);
		prices.add(350L);
	}

	private void initTextures() {
		//Misc
		textures.add(this.resources.tile13Region);
		textures.add(this.resources.editorTileAa33);
		//Sprites
		textures.add(this.resources.bulletTiles);
		textures.add(this.resources.playerWhiteTiles);
	}

	private void initEquipKeys() {
		//Misc
		equipKeys.add("bullet");
		equipKeys.add("bullet");
		//Sprites
		equipKeys.add("player");
		equipKeys.add("player");
	}

	private void buildItems() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
		int rowIdx = 0;
		int colIdx = 0;

		int i = 0;
		for (i = 0; i < prefKeys.size(); i++) {
			// A missing key defaults to the item's price, so an unbought item shows its price,
			// while -1 marks it bought.
			final long l = prefs.getLong((String) prefKeys.get(i),
					(long) prices.get(i));

			// Cell position is x = colIdx * 822 + 616.5 and y = 1370 - rowIdx * 540, so column 1
			// of row 0 is at (1438.5, 1370). The ten-digit initial text sets how many characters
			// the label can later hold.
			final Text t = new Text(colIdx * 822 + 411 + 205.5f,
					1620 - rowIdx * 540 - 200 - 50,
					this.resources.font,
					"0123456789",
					this.bufferManager);
			t.setText(l != -1 ? String.valueOf(l) : this.activity.getString(R.string.buyed));
			if (l == -1) {
				boughtIndices.add(i);
			}

			t.setScale(2);
			t.setColor(Color.WHITE);

			final Sprite equip = new ItemToggleSprite(this,
					205.5f + (colIdx * 822 + 411),
					1620 - rowIdx * 540 - 200 - 50 - 200,
					this.resources.frameTexture,
					this.bufferManager,
					i,
					prefs);

			// The toggle is dimmed unless the stored equip value equals this item's: with bullet
			// stored as 2, item 1 shows fully and item 0 is dimmed.
			if (prefs.getLong((String) equipKeys.get(i),
					0) != (int) equipValues.get(i)) {
				equip.setAlpha(0.5f);
			}
			equip.setScale(1.5f);
			registerTouchArea(equip);

			final Sprite sprite = new BuyItemSprite(this,
					colIdx * 822 + 411 + 205.5f,
					1620 - rowIdx * 540 - 200 - 50,
					(ITextureRegion) textures.get(i),
					this.bufferManager,
					prefs,
					l,
					i,
					t,
					equip);

			registerTouchArea(sprite);

			sprite.setScale(6f);
			// Unbought item sprites are dimmed; BuyItemSprite treats an alpha below 1 as not yet
			// bought.
			if (l != -1) {
				sprite.setAlpha(0.5f);
			}

			this.itemContainer.attachChild(sprite);
			this.itemContainer.attachChild(equip);

			colIdx++;
			// Three cells make a row: the third, sixth and ninth cells wrap to the next row and
			// each adds 500 to scrollLimit.
			if (colIdx == 3) {
				colIdx = 0;
				rowIdx++;
				this.scrollLimit += 500;
			}
			this.itemContainer.attachChild(t);
			// The buy sprite of a bought item stops receiving touches.
			if (isBought(i)) {
				unregisterTouchArea(sprite);
			}
		}

		// Placeholders fill the grid up to ten cells, six of them with four items, each with a
		// dimmed icon, a coming-soon label and a dimmed empty frame.
		for (i = prefKeys.size(); i < 10; i++) {
			final Sprite icon = new Sprite(colIdx * 822 + 411 + 205.5f,
					1620 - rowIdx * 540 - 200 - 50,
					this.resources.levelTexture,
					this.bufferManager);

			final Text comingSoon = new Text(icon.getX(),
					icon.getY(),
					this.resources.font,
					this.activity.getString(R.string.coming_soon),
					this.bufferManager);
			comingSoon.setScale(2f);
			comingSoon.setColor(Color.WHITE);

			icon.setAlpha(0.5f);
			icon.setScale(2);
			this.itemContainer.attachChild(icon);

			colIdx++;
			if (colIdx == 3) {
				colIdx = 0;
				rowIdx++;
				this.scrollLimit += 500;
			}
			this.itemContainer.attachChild(comingSoon);

			final Sprite empty = new Sprite(icon.getX(),
					icon.getY() - 200,
					this.resources.frameTexture,
					this.bufferManager);
			empty.setAlpha(0.5f);
			empty.setScale(1.5f);
			this.itemContainer.attachChild(empty);
		}

		//Calcolare l'altezza
		final float h = 1620 / ((this.scrollLimit + 1620) / 1620);
		// scrollLimit is an int, so the division is integer: 1750 gives 3370 / 1620 = 2, so h =
		// 810.
		this.scrollBar = new Rectangle(2860,
				1620,
				20,
				h,
				this.bufferManager);
		this.scrollBar.setColor(1,
				0,
				0);
		this.attachChild(this.scrollBar);
	}

	@Override
	public void initScene() {

		this.activity.runOnUiThread(new ShopHideAdRunnable(this));

		// Must be set before buildItems, which adds to it.
		this.scrollLimit = 250;

		//Sfondo
		final Sprite background = new Sprite(this.camera.getCenterX(),
				this.camera.getCenterY(),
				this.resources.editorBackgroundRegion,
				this.bufferManager);
		background.setScale(4);
		setBackground(new SpriteBackground(background));

		this.itemContainer = new Entity();
		this.attachChild(this.itemContainer);

		this.boughtIndices = new ArrayList<>();

		this.prices = new ArrayList<>();
		this.prefKeys = new ArrayList<>();
		this.textures = new ArrayList<>();
		this.equipKeys = new ArrayList<>();
		this.equipValues = new ArrayList<>();
		initPrefKeys();
		initPrices();
		initTextures();
		initEquipKeys();
		initEquipValues();

		this.touchHeld = false;

		this.coins = PreferenceManager.getDefaultSharedPreferences(this.activity).getLong("coin",
				0);

		this.coinIcon = new Sprite(150,
				1500,
				this.resources.coinTexture,
				this.bufferManager);
		attachChild(this.coinIcon);

		this.coinText = new Text(450,
				1500,
				this.resources.font,
				"0123456789",
				this.bufferManager);
		// Large counts are shortened: 9999 shows as is, 25300 shows 25K, 12500000 shows 12M, and
		// 10000000000 or more shows +10M.
		if (this.coins < 10000) {
			this.coinText.setText(String.valueOf(this.coins));
		} else if (this.coins < 10000000) {
			this.coinText.setText(String.valueOf(this.coins / 1000) + "K");
		} else if (this.coins < 10000000000L) {
			this.coinText.setText(String.valueOf(this.coins / 1000000) + "M");
		} else {
			this.coinText.setText("+10M");
		}
		this.coinText.setScale(2f);
		attachChild(this.coinText);

		buildItems();

		// Created after the grid and before the listener is set, since onSceneTouchEvent uses it
		// at once.
		this.scrollDetector = new SurfaceScrollDetector(this);

		enableSceneTouch();
	}

	@Override
	public void onBackKeyPressed() {
		// Clears the shop on the update thread, resets the camera to the full 2880 by 1620 view
		// and removes touch input before the menu is shown.
		this.engine.runOnUpdateThread(new DetachSceneRunnable2(this));

		this.camera.set(0,
				0,
				2880,
				1620);
		clearTouchAreas();
		setOnSceneTouchListener(null);
		SceneManager.getInstance().showMenu(this.engine);
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_CREATE;
	}

	@Override
	public void releaseScene() {

	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		this.scrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}

	@Override
	public void onScrollStarted(final ScrollDetector pScollDetector,
			final int pPointerID,
			final float pDistanceX,
			final float pDistanceY) {
	}

	@Override
	public void onScroll(final ScrollDetector pScollDetector,
			final int pPointerID,
			final float pDistanceX,
			final float pDistanceY) {
		// Positive distances lower the container by 2.5 times the distance, down to y 0 with the
		// bar pinned at 1620. Negative distances raise it up to scrollLimit - 1000 with the bar
		// floored at 0, so with scrollLimit 1750 the container stops at 750.
		if (pDistanceY >= 0) {
			if (this.itemContainer.getY() - pDistanceY * 2.5f >= 0) {
				this.itemContainer.setPosition(this.itemContainer.getX(),
						this.itemContainer.getY() - pDistanceY * 2.5f);
				this.scrollBar.setPosition(this.scrollBar.getX(),
						this.scrollBar.getY() + pDistanceY);
			} else {
				this.itemContainer.setPosition(this.itemContainer.getX(),
						0);
				this.scrollBar.setPosition(this.scrollBar.getX(),
						1620);
			}
		}
		if (pDistanceY <= 0) {
			if (this.itemContainer.getY() - pDistanceY * 2.5f <= this.scrollLimit - 1000) {
				this.itemContainer.setPosition(this.itemContainer.getX(),
						this.itemContainer.getY() - pDistanceY * 2.5f);
				if (this.scrollBar.getY() + pDistanceY >= 0) {
					this.scrollBar.setPosition(this.scrollBar.getX(),
							this.scrollBar.getY() + pDistanceY);
				} else {
					this.scrollBar.setPosition(this.scrollBar.getX(),
							0);
				}
			} else {
				this.itemContainer.setPosition(this.itemContainer.getX(),
						this.scrollLimit - 1000);
				this.scrollBar.setPosition(this.scrollBar.getX(),
						0);
			}
		}
	}

	@Override
	public void onScrollFinished(final ScrollDetector pScollDetector,
			final int pPointerID,
			final float pDistanceX,
			final float pDistanceY) {
	}

}
