/*
 * Main menu scene. initScene starts the theme, then adds the decorations and the menu items, then
 * the lives, countdown and coin displays. The menu items change with login state. Item clicks
 * pause the theme and either open a scene through SceneManager or start the login activity; Online
 * instead runs a delayed network check. The small helper classes share its package-visible fields,
 * mainly the two touch flags, menuScene and coinIcon. releaseScene detaches everything on the
 * update thread.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import it.fgs.stickmanworldlostcolors.GameActivity;
import it.fgs.stickmanworldlostcolors.LoginActivity;
import it.fgs.stickmanworldlostcolors.base.BaseScene;
import it.fgs.stickmanworldlostcolors.util.LivesManager;
import it.fgs.stickmanworldlostcolors.util.TimerPrefs;
import it.fgs.stickmanworldlostcolors.scene.SceneManager;
import it.fgs.stickmanworldlostcolors.scene.SceneType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.color.Color;

public class MainMenuScene extends BaseScene implements IOnMenuItemClickListener {

	/**
	 * Item IDs used by the switch in onMenuItemClicked; each build creates either itemIdLogin or
	 * itemIdOnline, never both.
	 */
	private final int itemIdPlay = 0;
	private final int itemIdLogin = 1;
	private final int itemIdBrowser = 2;
	private final int itemIdOwnLevels = 3;
	private final int itemIdOnline = 4;

	/**
	 * Child menu scene holding the clickable items; ClearMenuRunnable detaches it.
	 */
	MenuScene menuScene;

	private Text coinText;
	/**
	 * Set on touch-down by LogoutSprite and consumed by the matching touch-up.
	 */
	boolean touchingLogout;

	private Sprite logoutSprite;
	/**
	 * Kept as a field so ClearMenuRunnable can unregister its touch area.
	 */
	Sprite coinIcon;
	/**
	 * Set on touch-down by CoinIconSprite and consumed by the matching touch-up.
	 */
	boolean touchingCoin;

	/**
	 * Attach order sets draw order: background first, then title, then the credits button on top.
	 */
	private void addDecorations() {
		Sprite sprite = new DitheredSprite3(this,
				camera.getWidth() / 2,
				camera.getHeight() / 2, resources.menuBackgroundRegion, bufferManager);
		sprite.setScale(4);
		attachChild(sprite);

		Sprite bgSprite = new DitheredBackgroundSprite(
				this,
				camera.getWidth() / 2,
				camera.getHeight() / 2, resources.titleRegion, bufferManager);
		bgSprite.setScale(4);
		attachChild(bgSprite);

		Sprite settingsSprite = new CreditsSprite(
				this,
				camera.getWidth() - 330,
				200, resources.creditsRegion, bufferManager);
		settingsSprite.setScale(2);
		// Without registering the touch area, the sprite's onAreaTouched would never be called.
		this.registerTouchArea(settingsSprite);
		this.attachChild(settingsSprite);
	}

	private void buildMenu() {
		/* Hide AdView */
		activity.runOnUiThread(new MenuHideAdRunnable(this));

		SharedPreferences mSharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(activity.getApplicationContext());
		boolean logged = mSharedPrefs.getBoolean("logged", false);

		// Only a logged-in user gets the name label and the logout button below it.
		if (logged) {
			String username = mSharedPrefs.getString("username", "");
			// Centre x 1440 + 60 = 1500, near the top of the 1620-high camera.
			Text t = new Text(camera.getCenterX()+60, 1570, resources.font,
					username, bufferManager);
			t.setScale(2);
			t.setColor(Color.RED);
			attachChild(t);
			logoutSprite = new LogoutSprite(
					this,
					t.getX(), t.getY() - 100, resources.logoutRegion,
							bufferManager, mSharedPrefs);
			logoutSprite.setScale(1.5f);
			
			this.registerTouchArea(logoutSprite);
			this.attachChild(logoutSprite);
		}
		// The menu's items are laid out relative to this scene, which is shifted 720 to the right.
		menuScene = new MenuScene(camera);
		menuScene.setPosition(720, 0);
		final IMenuItem playMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(itemIdPlay, resources.playRegion,
						bufferManager), 2.4f, 2f);
		// The same slot opens Online when logged in and Login otherwise, with a matching image.
		final IMenuItem loginMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(logged ? itemIdOnline : itemIdLogin,
						logged ? resources.receivedRegion : resources.onlineRegion,
						bufferManager), 2.4f, 2f);
		final IMenuItem browserMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(itemIdBrowser, resources.editRegion,
						bufferManager), 2.4f, 2f);
		final IMenuItem ownLevelsMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(itemIdOwnLevels, resources.optionsRegion,
						bufferManager), 3.6f, 3f);

		// Added in this order, which sets their default stacking before the shifts below.
		menuScene.addMenuItem(playMenuItem);
		menuScene.addMenuItem(browserMenuItem);
		menuScene.addMenuItem(ownLevelsMenuItem);
		menuScene.addMenuItem(loginMenuItem);

		// buildAnimations lays the items out, so it must follow every addMenuItem, and the manual
		// shifts must come after it or they would be overwritten.
		menuScene.buildAnimations();

		// Kept transparent so the decorations behind the menu stay visible.
		menuScene.setBackgroundEnabled(false);

		// Shifts spread the items apart: play 300 up, browser 120 up, own levels 120 down, login 300
		// down.
		playMenuItem.setPosition(playMenuItem.getX() + 80,
				playMenuItem.getY() + 300);
		browserMenuItem.setPosition(browserMenuItem.getX() + 80,
				browserMenuItem.getY() + 120);
		ownLevelsMenuItem.setPosition(ownLevelsMenuItem.getX() + 80,
				ownLevelsMenuItem.getY() - 120);
		loginMenuItem.setPosition(loginMenuItem.getX() + 80,
				loginMenuItem.getY() - 300);

		menuScene.setOnMenuItemClickListener(this);

		// As the child scene, the menu is drawn over this scene and gets touches first.
		this.setChildScene(menuScene);

		SharedPreferences defaultSharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(activity);
		// The rating prompt appears on every menu build until the "rated" preference is true.
		boolean rated = defaultSharedPrefs.getBoolean("rated", false);
		if (!rated) {
			((GameActivity) activity).promptRating();
		}
	}

	@Override
	public void initScene() {

		// Regions are reloaded before any sprite below uses them.
		resources.reloadMenuTextures();

		touchingLogout = false;

		// Playing only when not already playing means returning to the menu does not restart a
		// running theme.
		if (resources.themeMusic != null && !resources.themeMusic.isReleased()) {
			if (!resources.themeMusic.isPlaying()) {
				resources.themeMusic.play();
				resources.themeMusic.setLooping(true);
			}
		}

		// Both touch flags are reset so a press left unfinished on a previous menu cannot fire
		// now.
		touchingCoin = false;

		// Set the camera center to this rectangle's center-point.
		camera.set(0, 0, 2880, 1620);

		addDecorations();

		buildMenu();

		TimerPrefs tp = new TimerPrefs();
		long t = tp.getTimestamp(activity);
		// A zero timestamp means no life is being restored, so the countdown is not built.
		if (t != 0) {
			Sprite blackSprite = new Sprite(370, 1500, resources.timerRegion,
					bufferManager);
			// A duration, so formatted in UTC, free of the zone's offset.
			SimpleDateFormat format = new SimpleDateFormat("mm:ss");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			// Starting text only; for example 2 minutes elapsed gives 300000 - 120000 = 180000,
			// shown as 03:00. CountdownText replaces it with a modulo value on its first update.
			CharSequence timerString = format
					.format(new Date((5 * 60 * 1000) - (System.currentTimeMillis() - t)))
					.toString();
			// Linking blackSprite lets the countdown hide its backdrop together with itself.
			Text clockText = new CountdownText(
					this,
					370, 1500,
					resources.font, timerString,
					100, bufferManager, blackSprite, tp);
			clockText.setScale(2);
			blackSprite.setScale(2);
			// The backdrop is attached first so the text draws over it.
			attachChild(blackSprite);
			attachChild(clockText);
		}

		final Sprite heartsSprite = new Sprite(100, 1500, resources.lifeRegion, bufferManager);
		heartsSprite.setScale(2);
	        attachChild(heartsSprite);
		// A limit of 3 characters leaves room for counts up to 999.
		Text heartsText = new LivesCountText(
				this,
				100, 1500,
				resources.font,
				String.valueOf(LivesManager.getInstance(activity)
						.getLives(0)), 3, bufferManager);
		heartsText.setScale(2);
		attachChild(heartsText);

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(activity);
		// Missing coin count reads as 0.
		long coinCount = sharedPref.getLong("coin", 0);

		// At x = 2880 - 530 = 2350, beside the coin count.
		coinIcon = new CoinIconSprite(this, camera
				.getWidth() - 530, 1500,
				resources.shoppingCartRegion,
				bufferManager);
		this.attachChild(coinIcon);
		this.registerTouchArea(coinIcon);

		int startX = (int) (camera.getWidth() - 430);

		// The "0123456789" starting text gives the buffer ten characters, more than the longest
		// result set below (five).
		coinText = new Text(startX + 200, 1500, resources.font,
				"0123456789", bufferManager);
		// Shortened by magnitude: 12345 shows "12K", 25000000 shows "25M", and 10000000000 or more
		// shows "+10M".
		if (coinCount < 10000) {
			coinText.setText(String.valueOf(coinCount));
		} else if (coinCount < 10000000) {
			coinText.setText(String.valueOf(coinCount / 1000) + "K");
		} else if (coinCount < 10000000000l) {
			coinText.setText(String.valueOf(coinCount / 1000000) + "M");
		} else {
			coinText.setText("+10M");
		}
		coinText.setScale(2);
		this.attachChild(coinText);

	}

	@Override
	public void onBackKeyPressed() {
		// The theme is stopped and menu textures, fonts and audio are unloaded before System.exit
		// ends the whole process.
		if (resources.themeMusic != null && !resources.themeMusic.isReleased()) {
			resources.themeMusic.pause();
			resources.themeMusic.seekTo(0);
		}
		resources.unloadMenuTextures();
		resources.unloadFonts();
		resources.unloadAudio();
		System.exit(0);
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_MENU;
	}

	@Override
	public void releaseScene() {
		// Detaching on the update thread keeps the scene graph from changing while the engine is
		// updating or drawing it.
		Runnable run = new ClearMenuRunnable(this);
		engine.runOnUpdateThread(run);
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// The lookup returns null when no network is active, which counts as unavailable.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene,
			final IMenuItem pMenuItem, final float pMenuItemLocalX,
			final float pMenuItemLocalY) {

		// Each known item pauses and rewinds the theme before leaving the menu.
		switch (pMenuItem.getID()) {
		case itemIdPlay:
			if (resources.themeMusic != null && !resources.themeMusic.isReleased()) {
				resources.themeMusic.pause();
				resources.themeMusic.seekTo(0);
			}

			SceneManager.getInstance().showLevelSelect();
			return true;
		case itemIdLogin:
			if (resources.themeMusic != null && !resources.themeMusic.isReleased()) {
				resources.themeMusic.pause();
				resources.themeMusic.seekTo(0);
			}
			

		    // Login runs in a separate Android activity rather than an engine scene.
		    Intent loginIntent = new Intent(activity, LoginActivity.class);
		    activity.startActivity(loginIntent);

			return true;
		case itemIdOnline:
			if (resources.themeMusic != null && !resources.themeMusic.isReleased()) {
				resources.themeMusic.pause();
				resources.themeMusic.seekTo(0);
			}
			
			SharedPreferences sharedPref = PreferenceManager
					.getDefaultSharedPreferences(activity);
			String username = sharedPref.getString("username", "");
			
			((GameActivity)activity).showProgressDialog();
			// The progress dialog stays up until the callback dismisses it or the server call
			// proceeds; the callback unregisters its own handler, so the check runs once, one
			// second later.
			engine.registerUpdateHandler(new TimerHandler(1f,
					new ConnectionTimerCallback(this, username)));
			
			return true;
		case itemIdBrowser:
			if (resources.themeMusic != null && !resources.themeMusic.isReleased()) {
				resources.themeMusic.pause();
				resources.themeMusic.seekTo(0);
			}
			SceneManager.getInstance().showLevelBrowser();
			return true;
		case itemIdOwnLevels:
			if (resources.themeMusic != null && !resources.themeMusic.isReleased()) {
				resources.themeMusic.pause();
				resources.themeMusic.seekTo(0);
			}
			SceneManager.getInstance().showEditedLevels();
			return true;
		default:
			// Unknown IDs are reported as not handled.
			return false;
		}
	}
}
