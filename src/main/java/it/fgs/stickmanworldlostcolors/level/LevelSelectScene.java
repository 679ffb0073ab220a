/*
 * Builds a scrollable level-select screen from the .lvl asset files. initScene hides ads and sets
 * a scaled background. It then lays out one tile per level in a three-column grid inside
 * levelContainer, with stars read from shared preferences, and adds a coming-soon tile. It sizes a
 * red scroll bar from the resulting content height. Touches go to a SurfaceScrollDetector, whose
 * onScroll moves the container and the bar within clamped bounds. Back clears touch handling,
 * resets the camera and shows the menu.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.res.AssetManager;
import android.preference.PreferenceManager;

import it.fgs.stickmanworldlostcolors.R;
import it.fgs.stickmanworldlostcolors.base.BaseScene;
import it.fgs.stickmanworldlostcolors.base.NumericPrefixComparator;
import it.fgs.stickmanworldlostcolors.scene.SceneManager;
import it.fgs.stickmanworldlostcolors.scene.SceneType;

import java.io.IOException;
import java.util.Arrays;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.util.adt.color.Color;

public class LevelSelectScene extends BaseScene implements
		IOnSceneTouchListener, IScrollDetectorListener {

	private SurfaceScrollDetector scrollDetector;
	/**
	 * Parent of every tile, label and star. Scrolling moves this single entity instead of each
	 * child.
	 */
	IEntity levelContainer;
	/**
	 * Scroll range: it starts at 250 and grows by 500 each time a row of three tiles fills.
	 * onScroll caps the container's Y at contentHeight - 1000.
	 */
	private float contentHeight;
	/**
	 * Set to false in initScene and in every scroll callback.
	 */
	boolean touchHeld;
	private Rectangle scrollBar;

	private void enableTouch() {
		setOnSceneTouchListener(this);
	}

	@Override
	public void initScene() {
		this.activity.runOnUiThread(new LevelSelectHideAdRunnable(this));

		Sprite background = new Sprite(camera.getCenterX(),
				camera.getCenterY(), resources.editorBackgroundRegion,
				bufferManager);
		background.setScale(4.0f);
		this.setBackground(new SpriteBackground(background));

		touchHeld = false;

		levelContainer = new Entity();
		attachChild(levelContainer);
		contentHeight = 250;

		int levelsX = 0;
		int levelsY = 0;
		// Highest reached level, defaulting to 0. Files numbered below it are unlocked, the one
		// equal to it is next to play, and higher ones are locked.
		int level = PreferenceManager.getDefaultSharedPreferences(activity)
				.getInt("level", 0);
		AssetManager mngr = activity.getAssets();
		// If listing the "level" folder throws, list stays null and only the coming-soon tile is
		// built.
		String[] list = null;
		try {
			list = mngr.list("level");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (list != null) {
			Arrays.sort(list, new NumericPrefixComparator(list));
			for (String piece : list) {
				if (piece.endsWith("lvl")) {
					// The level number is the text before the first dot, so "12.lvl" gives 12. A
					// name ending in "lvl" with no dot, or with a non-numeric prefix, makes
					// substring or Integer.valueOf throw.
					int numLevel = Integer.valueOf(piece.substring(0,
							piece.indexOf(".")));
					// Every tile, in every branch, is placed at x = levelsX*822 + 616.5 and y =
					// 1370 - levelsY*540. That puts the columns at 616.5, 1438.5 and 2260.5, and
					// row 1 at 830.
					if (numLevel < level) {
						// Level unlocked
						Sprite levelSprite = new PlayLevelButton(this, 
								(levelsX * 822 + 411 + 205.5f),
								1620 - levelsY * 540 - 200 - 50,
								resources.unlockedLevelTexture, bufferManager,
								numLevel);

						// Level 0 is labelled "Tutorial" here and in the next-level branch. Other
						// levels show their number.
						Text levelLabel = new Text(levelSprite.getX(),
								levelSprite.getY(), resources.font,
								numLevel != 0 ? String.valueOf(numLevel)
										: "Tutorial", bufferManager);
						levelLabel.setScale(2.0f);
						levelLabel.setColor(Color.WHITE);
						levelSprite.setScale(2.0f);
						levelContainer.attachChild(levelSprite);
						levelsX++;

						// After the third tile, the column wraps to 0, the row advances and
						// contentHeight grows by 500.
						if (levelsX == 3) {
							contentHeight += 500;
							levelsX = 0;
							levelsY++;
						}

						// Only unlocked and next-level tiles become touch areas. Locked tiles are
						// never registered.
						registerTouchArea(levelSprite);

						levelContainer.attachChild(levelLabel);

						// Stars are stored under the asset file name itself, such as "3.lvl",
						// defaulting to 0.
						int starsNumber = PreferenceManager
								.getDefaultSharedPreferences(activity).getInt(
										piece, 0);
						for (int i = 0; i < 3; i++) {
							AnimatedSprite star = new DitheredAnimatedSprite(this, 
									(i * 190 + (levelSprite.getX() - 190)),
									levelSprite.getY() - 160,
									resources.ratingStarTiles, bufferManager);
							// Three stars sit 190 apart, centred on the tile and 160 below it.
							// Star i uses tile 0 when at least i+1 stars were earned, otherwise
							// tile 1. With 2 stars, stars 0 and 1 get tile 0 and star 2 gets tile
							// 1.
							if (starsNumber >= i + 1) {
								star.setCurrentTileIndex(0);
							} else
								star.setCurrentTileIndex(1);
							levelContainer.attachChild(star);
						}
					} else if (numLevel == level) {
						// Next level ( to unlock )
						Sprite levelSprite = new LevelSelectSprite(this, 
								(levelsX * 822 + 411 + 205.5f),
								1620 - levelsY * 540 - 200 - 50,
								resources.levelTexture, bufferManager,
								numLevel);

						Text levelLabel = new Text(levelSprite.getX(),
								levelSprite.getY(), resources.font,
								numLevel != 0 ? String.valueOf(numLevel)
										: "Tutorial", bufferManager);
						levelLabel.setScale(2.0f);
						levelLabel.setColor(Color.WHITE);
						levelSprite.setScale(2.0f);
						levelContainer.attachChild(levelSprite);
						levelsX++;

						if (levelsX == 3) {
							levelsX = 0;
							levelsY++;
							contentHeight += 500;
						}

						registerTouchArea(levelSprite);

						levelContainer.attachChild(levelLabel);

						int starsNumber = PreferenceManager
								.getDefaultSharedPreferences(activity).getInt(
										piece, 0);
						for (int i = 0; i < 3; i++) {
							// In this branch the stars are DitheredAnimatedButton instances rather
							// than DitheredAnimatedSprite.
							AnimatedSprite star = new DitheredAnimatedButton(this,
									(i * 190 + (levelSprite.getX() - 190)),
									levelSprite.getY() - 160,
									resources.ratingStarTiles, bufferManager);
							if (starsNumber >= i + 1)
								star.setCurrentTileIndex(0);
							else
								star.setCurrentTileIndex(1);
							levelContainer.attachChild(star);
						}
					} else {
						// Locked level
						Sprite levelSprite = new Sprite(
								(levelsX * 822 + 411 + 205.5f),
								1620 - levelsY * 540 - 200 - 50,
								resources.levelTexture, bufferManager);
						// A locked tile is a plain Sprite drawn at 0.2 alpha, and its label is
						// faded to match.
						levelSprite.setAlpha(0.2f);

						Text levelLabel = new Text(levelSprite.getX(),
								levelSprite.getY(), resources.font,
								String.valueOf(numLevel), bufferManager);
						levelLabel.setScale(2.0f);
						levelLabel.setColor(Color.WHITE);
						levelLabel.setAlpha(0.2f);
						levelSprite.setScale(2.0f);
						levelContainer.attachChild(levelSprite);
						levelsX++;

						if (levelsX == 3) {
							levelsX = 0;
							levelsY++;
							contentHeight += 500;
						}

						levelContainer.attachChild(levelLabel);
					}
				}
			}
		}

		// "Coming Soon" add
		Sprite levelSprite;
		// The coming-soon tile takes the next grid slot after the last level and advances the
		// counters too. If it completes a row, it adds 500 to contentHeight.
		levelSprite = new Sprite((levelsX * 822 + 411 + 205.5f), 1620
				- levelsY * 540 - 200 - 50, resources.levelTexture,
				bufferManager);

		Text levelLabel = new Text(levelSprite.getX(), levelSprite.getY(),
				resources.font, activity.getString(R.string.coming_soon), bufferManager);
		levelLabel.setScale(2.0f);
		levelLabel.setColor(Color.WHITE);
		levelSprite.setScale(2.0f);
		levelContainer.attachChild(levelSprite);
		levelsX++;

		if (levelsX == 3) {
			levelsX = 0;
			levelsY++;
			contentHeight += 500;
		}

		levelContainer.attachChild(levelLabel);

		// Scroll bar
		float ratio = (contentHeight + 1620) / 1620;
		// The bar height is 1620 divided by (contentHeight + 1620) / 1620. For contentHeight 750,
		// the ratio is about 1.46 and h is about 1107.
		float h = 1620 / ratio;
		// The bar is 20 wide at x 2860 and starts at y 1620. onScroll restores that value when the
		// list returns to its start.
		scrollBar = new Rectangle(2880 - 20, 1620, 20, h, bufferManager);
		scrollBar.setColor(1f, 0f, 0f);

		attachChild(scrollBar);

		// Initialize scroll
		scrollDetector = new SurfaceScrollDetector(this);

		// Touch is enabled last, after scrollDetector exists, because onSceneTouchEvent uses the
		// detector without a null check.
		enableTouch();
	}

	@Override
	public void onBackKeyPressed() {
		engine.runOnUpdateThread(new DetachMenuRunnable(this));

		// The camera is reset to the full 2880 by 1620 view. Clearing the touch areas and the
		// listener stops this scene from reacting once the menu is shown.
		camera.set(0, 0, 2880, 1620);
		this.clearTouchAreas();
		this.setOnSceneTouchListener(null);
		SceneManager.getInstance().showMenu(engine);
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_CREATE;
	}

	@Override
	public void releaseScene() {

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Every event goes to the detector and is reported as handled.
		scrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}

	@Override
	public void onScroll(ScrollDetector pScrollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		touchHeld = false;
		float increaseY = pDistanceY;

		// The container moves 2.5 times the drag distance while the bar moves by the drag itself.
		// For a positive drag, with the container at 100 and a drag of 50, 100 - 125 falls below
		// 0, so the container snaps to 0 and the bar to 1620.
		if (increaseY >= 0) {
			if (levelContainer.getY() - (2.5f * increaseY) >= 0) {
				levelContainer.setPosition(levelContainer.getX(),
						levelContainer.getY() - (2.5f * increaseY));
				scrollBar.setPosition(scrollBar.getX(), scrollBar.getY()
						+ increaseY);
			} else {
				levelContainer.setPosition(levelContainer.getX(), 0);
				scrollBar.setPosition(scrollBar.getX(), 1620);
			}
		}
		if (increaseY <= 0) {
			// The upper limit is contentHeight - 1000. With contentHeight 1750, the container can
			// rise to 750 and is pinned there, with the bar at 0.
			if (levelContainer.getY() - (2.5f * increaseY) <= (contentHeight - 1000)) {
				levelContainer.setPosition(levelContainer.getX(),
						levelContainer.getY() - (2.5f * increaseY));
				// The bar is clamped at 0 separately, because it can reach its bottom while the
				// container still has room to move.
				if(scrollBar.getY() + increaseY >= 0)
					scrollBar.setPosition(scrollBar.getX(), scrollBar.getY()
						+ increaseY);
				else
					scrollBar.setPosition(scrollBar.getX(), 0);
			} else {
				levelContainer.setPosition(levelContainer.getX(),
						(contentHeight - 1000));
				scrollBar.setPosition(scrollBar.getX(), 0);
			}
		}
	}

	@Override
	public void onScrollFinished(ScrollDetector pScrollDetector,
			int pPointerID, float pDistanceX, float pDistanceY) {
		touchHeld = false;
	}

	@Override
	public void onScrollStarted(ScrollDetector pScrollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		touchHeld = false;
	}

}
