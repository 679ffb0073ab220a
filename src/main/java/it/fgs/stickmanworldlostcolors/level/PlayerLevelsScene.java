/*
 * Builds a scrollable screen listing one player's level names under a title bar, with a star
 * rating row under each entry. The constructor copies the names and builds the rows, and each row
 * asks ServerApi for that level's statistics. addStarRow puts five stars under the next entry on
 * each call. Touches feed a SurfaceScrollDetector whose callbacks move the item container and a
 * red scroll bar within limits set by contentHeight.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import it.fgs.stickmanworldlostcolors.base.BaseScene;
import it.fgs.stickmanworldlostcolors.network.ServerApi;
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
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.util.adt.color.Color;

/**
 * Scrolled list of one player's uploaded levels, one row per name. getInstance returns the most
 * recently built scene.
 */
public class PlayerLevelsScene extends BaseScene implements IOnSceneTouchListener,
ScrollDetector.IScrollDetectorListener {

	/**
	 * Scroll extent: 250 plus 400 per level row, so three levels give 1450; onScroll lets the
	 * container rise to contentHeight - 1000.
	 */
	private float contentHeight;

	boolean touchHeld;

	String title;

	IEntity itemContainer;

	private SurfaceScrollDetector scrollDetector;

	private Rectangle scrollBar;

	private List levelNames;

	/**
	 * Index of the entry that the next addStarRow call decorates; it counts calls, not level
	 * names.
	 */
	private int row;

	private static PlayerLevelsScene instance;

	public PlayerLevelsScene(final List names,
			final String title) {
		instance = this;
		this.levelNames = new ArrayList<>();
		// Copies the names into a new list, so later adds or removals in the caller's list do not
		// change the rows.
		for (final Iterator iterator = names.iterator(); iterator.hasNext();) {
			final String s = (String) iterator.next();
			this.levelNames.add(s);
		}
		this.title = title;
		this.row = 0;
		buildLevels();
	}

	public static PlayerLevelsScene getInstance() {
		return instance;
	}

	private void buildLevels() {
		this.contentHeight = 250;
		final Sprite jousts = new Sprite(this.camera.getCenterX(),
				1470,
				this.resources.titleBarRegion,
				this.bufferManager);
		final Text jt = new Text(jousts.getX(),
				jousts.getY() - 50,
				this.resources.font,
				this.title,
				this.bufferManager);
		jt.setScale(2f);
		jt.setColor(Color.WHITE);
		jousts.setScaleX(2);
		this.itemContainer.attachChild(jousts);
		this.itemContainer.attachChild(jt);

		int rowIdx = 0;
		for (final Iterator iterator = this.levelNames.iterator(); iterator.hasNext();) {
			final String level = (String) iterator.next();
			// Rows step 405 units down from y 1120: row 0 sits at 1120 and row 1 at 715.
			final Sprite level0 = new LevelEntrySprite(this,
					this.camera.getCenterX(),
					1370f - 405f * rowIdx - 200f - 50f,
					this.resources.listEntryRegion,
					this.bufferManager,
					level);
			final Text level0text = new Text(level0.getX(),
					level0.getY(),
					this.resources.font,
					level.endsWith(".lvl") ? level.substring(0,
							level.length() - 4) : level,
							this.bufferManager);
			level0text.setScale(2f);
			level0text.setColor(Color.WHITE);
			level0.setScale(2f);
			this.itemContainer.attachChild(level0);
			rowIdx++;
			this.contentHeight += 400;
			registerTouchArea(level0);
			this.itemContainer.attachChild(level0text);
			// Sends one statistics request per level while connected; offline, each level posts
			// its own error toast.
			if (isNetworkConnected()) {
				ServerApi.getInstance().getLevelStatistics(this.title,
						level);
			} else {
				this.activity.runOnUiThread(new ShowSceneConnectionErrorToast(this));
			}
		}
		//Calcolare l'altezza
		final float h = 1620 / ((this.contentHeight + 1620) / 1620);
		// Height h is 1620 / ((contentHeight + 1620) / 1620): a contentHeight of 1450 gives about
		// 855, so the bar shrinks as the content grows.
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

	private void enableSceneTouch() {
		setOnSceneTouchListener(this);
	}

	@Override
	public void initScene() {
		//Sfondo
		final Sprite background = new Sprite(this.camera.getCenterX(),
				this.camera.getCenterY(),
				this.resources.editorBackgroundRegion,
				this.bufferManager);
		background.setScale(4);
		setBackground(new SpriteBackground(background));
		this.touchHeld = false;
		// The scroll moves itemContainer, which holds the title bar, rows and stars, while the
		// scroll bar is attached to the scene itself.
		this.itemContainer = new Entity();
		this.attachChild(this.itemContainer);
		this.scrollDetector = new SurfaceScrollDetector(this);
		enableSceneTouch();
	}

	/**
	 * Stars sit from x centerX + 505 to centerX + 925, 95 units below the current row's entry.
	 * Tile 0 is used while i < stars, so 2.5 fills three stars and 2 fills two.
	 */
	public void addStarRow(final float stars) {
		for (int i = 0; i < 5; i++) {
			final AnimatedSprite star = new AnimatedSprite(this.camera.getCenterX() + 400 + (i + 1) * 105,
					1370f - 405f * this.row - 200f - 145f,
					this.resources.ratingStarTiles,
					this.bufferManager);
			if (i < stars) {
				star.setCurrentTileIndex(0);
			} else {
				star.setCurrentTileIndex(1);
			}
			star.setScale(0.9f);
			this.itemContainer.attachChild(star);
		}
		this.row++;
	}

	@Override
	public void onBackKeyPressed() {
		// Online, going back is handed to ServerApi.fetchPlayerList for this title. Offline, the
		// scene detaches on the update thread, resets the camera to the full 2880 by 1620 view,
		// removes touch input and shows the menu.
		if (isNetworkConnected()) {
			ServerApi.getInstance().fetchPlayerList(this.title);
		} else {
			this.engine.runOnUpdateThread(new DetachSceneRunnable3(this));
			this.camera.set(0,
					0,
					2880,
					1620);
			clearTouchAreas();
			setOnSceneTouchListener(null);
			SceneManager.getInstance().showMenu(this.engine);
		}
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_CREATE;
	}

	@Override
	public void releaseScene() {
	}

	public boolean isNetworkConnected() {
		final ConnectivityManager cm = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		this.scrollDetector.onTouchEvent(pSceneTouchEvent);
		// Every touch goes to the scroll detector, which decides whether it is a scroll.
		return true;
	}

	@Override
	public void onScrollStarted(final ScrollDetector pScollDetector,
			final int pPointerID,
			final float pDistanceX,
			final float pDistanceY) {
		// Clearing touchHeld at every scroll stage means a press that turns into a drag does not
		// complete as a tap.
		this.touchHeld = false;
	}

	@Override
	public void onScroll(final ScrollDetector pScollDetector,
			final int pPointerID,
			final float pDistanceX,
			final float pDistanceY) {
		this.touchHeld = false;
		// A positive distance lowers the container's y by 2.5 times the distance and raises the
		// bar by the distance. Below y 0 the container is pinned at 0 and the bar at 1620: from y
		// 100, a distance of 50 would reach -25, so both get pinned.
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
		// Negative distances move both the other way, with the container capped at contentHeight -
		// 1000 and the bar floored at 0.
		if (pDistanceY <= 0) {
			if (this.itemContainer.getY() - pDistanceY * 2.5f <= this.contentHeight - 1000) {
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
						this.contentHeight - 1000);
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
		this.touchHeld = false;
	}
}
