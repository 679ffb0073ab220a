/*
 * A single shared instance holds every texture region, font and sound the game uses; each group is
 * loaded when a screen needs it and released on request. init stores the engine, activity, camera
 * and vertex buffer manager on that instance, and every loader reads activity or engine from it,
 * so init must run first. loadSplash, loadMenuBackground, loadMenu, loadGame and
 * loadEditorTextures fill the public fields from texture-pack XML libraries or from image assets
 * packed onto atlases, and the matching unload methods free those textures or sounds again. Scenes
 * read the public fields directly, so a field is only usable after its loader has run. The game
 * and editor loaders write several of the same fields, including gameAtlas, so the loader that ran
 * last decides what those fields hold.
 */
package it.fgs.stickmanworldlostcolors.scene;

import it.fgs.stickmanworldlostcolors.GameActivity;
import it.fgs.stickmanworldlostcolors.base.ChaseCamera;

import android.graphics.Color;

import java.io.IOException;
import java.util.Locale;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.Engine;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourceManager
{

	/**
	 * Created eagerly when the class is initialised, so getInstance never returns null, but engine
	 * and activity stay null until init runs.
	 */
	private static final ResourceManager INSTANCE = new ResourceManager();
	public Engine engine;
	public GameActivity activity;
	public ChaseCamera camera;
	public VertexBufferObjectManager vertexBufferManager;

	/**
	 * menuAtlas is built by loadMenuTextures and menuBackgroundAtlas by loadMenuBackground; both
	 * are kept so the unload and reload methods can act on the same atlas objects later.
	 */
	private BuildableBitmapTextureAtlas menuAtlas, menuBackgroundAtlas;
	private BitmapTextureAtlas splashAtlas;
	/**
	 * Both loadGameTextures (2048 by 1024) and loadEditorTextures (1000 by 800) assign this field,
	 * so it refers to the atlas built by whichever ran last, and unloadGameResources and
	 * unloadEditorTextures both unload that one.
	 */
	public BuildableBitmapTextureAtlas gameAtlas;
	/**
	 * Libraries from the two parsed texture packs; regions are looked up by numeric id, and get
	 * with two extra numbers cuts a region into a grid of tiles.
	 */
	private TexturePackTextureRegionLibrary gameTextureLibrary, enemyTextureLibrary;
	/**
	 * Kept after loading so unloadGameResources can unload the pack textures.
	 */
	private TexturePack gameTexturePack, enemyTexturePack;
	/**
	 * Set at the end of loadGameTextures and cleared by unloadGameResources, so that method
	 * releases resources once per load.
	 */
	private boolean gameLoaded = false;
	/**
	 * Filled by loadEditorTextures; the pack is kept so unloadEditorTextures can unload its
	 * texture.
	 */
	private TexturePackTextureRegionLibrary editorTextureLibrary;
	private TexturePack editorTexturePack;

	/**
	 * Set at the end of loadEditorTextures and cleared by unloadEditorTextures, so that method
	 * unloads only once per load.
	 */
	private boolean editorLoaded = false;

	// ---------------------------------------------
	// TEXTURE REGIONS SPLASH
	// ---------------------------------------------
	public ITextureRegion splashRegion;

	/**
	 * Full-size background packed in the 2048 by 2048 menu atlas; the smaller copy below lives
	 * alone in menuBackgroundAtlas.
	 */
	public ITextureRegion menuBackgroundRegion;
	public ITextureRegion menuBackgroundSmallRegion;
	/**
	 * All come from menuAtlas in loadMenuTextures; playRegion, playCustomRegion and editRegion
	 * pick their image file by device locale.
	 */
	public ITextureRegion creditsRegion, playRegion, optionsRegion, logoutRegion, onlineRegion, playCustomRegion,
			editRegion;
	/**
	 * Also packed onto menuAtlas, so they lose their texture between unloadMenuTextures and
	 * reloadMenuTextures.
	 */
	public ITextureRegion titleBarRegion, listEntryRegion, rankBadgeRegion, searchButtonRegion, levelTexture,
			unlockedLevelTexture, frameTexture, coinTexture;

	public Font font;

	/**
	 * Game-world regions are filled by loadGameTextures from the game and enemy packs;
	 * chestRegion, ladderRegion, cannonTiles, bulletTiles, tile13Region, ratingStarTiles and
	 * playerWhiteTiles are replaced with editor regions when loadEditorTextures runs.
	 */
	public ITextureRegion rockSmallRegion;
	public ITextureRegion hillRegion; 
	public ITextureRegion chestRegion; 
	public ITiledTextureRegion springTiles;
	public ITiledTextureRegion mushroomTiles;
	public ITiledTextureRegion waterTiles;
	public ITiledTextureRegion lavaRegion;
	public ITiledTextureRegion fireTiles;
	/**
	 * Cut into 10 columns by 2 rows, which is 20 frames, by loadGameTextures, but into a single 1
	 * by 1 tile by loadEditorTextures, so any frame index above 0 exists only after the game
	 * loader.
	 */
	public ITiledTextureRegion cannonTiles, bulletTiles;
	public ITextureRegion bushRegion, cloudRegion, lifeRegion, rockRegion,
	timerRegion;
	/**
	 * enemyBigTiles and enemyFlyTiles come from the enemy pack as 4 by 2 grids of 8 frames; the
	 * others come from the game pack.
	 */
	public ITiledTextureRegion enemyWalkTiles, enemyBigTiles, spikyTiles, turtleTiles, bossTiles, enemyFlyTiles;
	public ITiledTextureRegion playerRunTiles;
	public ITiledTextureRegion coinTiles;
	public ITiledTextureRegion questionTiles;
	public ITextureRegion treeRegion;
	public ITextureRegion sweepRegion;
	public ITiledTextureRegion ratingStarTiles;
	public ITiledTextureRegion flagTiles, spikeTiles;
	// region at index 13 of both the game and the editor texture pack
	public ITextureRegion tile13Region;
	// ---------------------------------------------
	// TEXTURE REGIONS GAME
	// ---------------------------------------------

	public ITextureRegion ladderRegion, grassRegion, shoppingCartRegion;
	public ITiledTextureRegion blockTiles;
	public ITiledTextureRegion brickTiles;

	/**
	 * Game-pack id 19 split into 2 frames side by side.
	 */
	public ITiledTextureRegion playerTiles2;
	/**
	 * From playerwhite.png as 10 by 2 frames in loadGameTextures, but from faceplayer2.png as a
	 * single frame in loadEditorTextures.
	 */
	public ITiledTextureRegion playerWhiteTiles;

	/**
	 * menuBackgroundRegion2 is a second region from the same background.png, so the file takes
	 * space in menuAtlas twice.
	 */
	public ITextureRegion menuBackgroundRegion2, comicRegion;
	public ITextureRegion titleRegion;

	/**
	 * Most of these are filled by loadEditorTextures from the editor pack. editorTileA31,
	 * editorTileB32, editorTileC28, gameTileBf0 and levelCompleteRegion are set only by
	 * loadGameTextures, and receivedRegion only by loadMenuTextures. editorTileAa33,
	 * editorTileBe0, editorBackgroundRegion and eraserRegion are set by both game and editor
	 * loaders, and the later call wins.
	 */
	public ITextureRegion receivedRegion, editorBackgroundRegion, eraserRegion,
			editorTileA31, editorTileB32, editorTileC28, editorTileD20, editorPlatform2Region, editorSpringRegion, editorFinalEnemyRegion,
			editorFinalFlyingEnemyRegion, editorPlatform3Region, editorTileJ21, editorTntRegion, editorTileL31, editorFallingRegion, editorTileN20,
			editorTileO23, editorTileP34, editorTileQ28, editorCastleRegion, editorTileS37, editorCoinRegion, editorTileU35,
			editorPlatform4Region, editorTileW26, editorSpikeRegion, editorRazorRegion, editorLavaRegion,
			editorTileAa33, editorTileBa32, editorTileBb22,
			editorGround2Region, editorTileBe0, editorTileR38, editorEnemyRegion, editorFinalStaticEnemyRegion, levelCompleteRegion, gameTileBf0,
			editorTileV27, editorTileX39, editorTileY30, editorPlatform1Region;
	/**
	 * Editor interface icons, packed only onto the atlas that loadEditorTextures builds.
	 */
	public ITextureRegion selectionCursorRegion, saveRegion, arrowRegion, backArrowRegion, eraseMarkerRegion,
			editedLevelButtonRegion, deleteIconRegion, uploadIconRegion, deleteToggleRegion, shareToggleRegion;

	/**
	 * star.png split into 2 frames on the game atlas.
	 */
	public ITiledTextureRegion starTiles;

	public Music jumpSound;
	public Music shootSound;
	public Music waterShootSound;
	public Music fireShootSound;
	public Music stompSound;
	public Music coinSound;
	public Music stageClearSound;
	public Music breakSound;
	public Music lifeSound;
	public Music dieSound;
	public Music gameOverSound;
	public Music lifeAppearsSound;
	/**
	 * Created by loadTheme when the menu loads, then created again by loadGameMusic and
	 * reloadGameMusic; unloadAudio and unloadGameResources release it.
	 */
	public Music themeMusic;
	public Music tntSound;
	public Music chargeSound;
	public Music charge2Sound;
	public Music springSound;
	public Music finalMonsterSound;


	/**
	 * Must run before any load method, because every loader reads activity or engine from these
	 * fields. Calling it again just replaces the four references.
	 */
	public static void init(final Engine engine, final GameActivity activity, final ChaseCamera camera,
			final VertexBufferObjectManager vertexBufferManager)
	{
		ResourceManager.getInstance().engine = engine;
		ResourceManager.getInstance().activity = activity;
		ResourceManager.getInstance().camera = camera;
		ResourceManager.getInstance().vertexBufferManager = vertexBufferManager;
	}

	public static ResourceManager getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Queues every menu image onto one 2048 by 2048 buildable atlas, then builds and loads it. The
	 * regions have no placement until build packs them, so build must come before load and before
	 * any drawing.
	 */
	private void loadMenuTextures()
	{
		// The factory base path is static and shared, so each loader sets it first; otherwise
		// asset names would resolve against whatever path the previous loader left.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		menuAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		menuBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity,
				"background.png");
		optionsRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "options.png");
		onlineRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "online.png");
		menuBackgroundRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity,
				"background.png");

		shoppingCartRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity,
				"shoppingcart.png");
		lifeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "life.png");
		timerRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "timer.png");
		logoutRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "logout.png");

		// Only the exact locale strings it_IT and fr_FR choose the Italian or French art, and any
		// other locale, including it_CH or fr_CA, gets the default file. For example, fr_FR loads
		// play_fr.png, while en_US loads play.png and received_en.png.
		final Locale locale = Locale.getDefault();
		titleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity,
				locale.toString().equals("it_IT") ? "title_it_colori.png" : (locale.toString().equals("fr_FR") ? "title_fr_colori.png" : "title_colori.png"));

		playRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity,
				locale.toString().equals("it_IT") ? "play_it.png" : (locale.toString().equals("fr_FR") ? "play_fr.png" : "play.png"));
		playCustomRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, locale
				.toString().equals("it_IT") ? "play_custom_it.png" : (locale.toString().equals("fr_FR") ? "play_custom_fr.png" : "play_custom.png"));
		editRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity,
				locale.toString().equals("it_IT") ? "edit_it.png" : (locale.toString().equals("fr_FR") ? "edit_fr.png" : "edit.png"));
		creditsRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "credits.png");
		receivedRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity,
				locale.toString().equals("it_IT") ? "received_it.png" : (locale.toString().equals("fr_FR") ? "received_fr.png" : "received_en.png"));
		titleBarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "titlebar.png");
		listEntryRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "listentry.png");
		rankBadgeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "rankbadge.png");
		searchButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "search.png");
		levelTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "level.png");
		unlockedLevelTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity,
				"level_unlocked.png");
		frameTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "frame.png");
		coinTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "coin.png");

		// in caso di errore nel popolamento del buildableatlas stampa un
		// msg{}
		try
		{
			// If the queued images do not fit in 2048 by 2048, build throws and the error is only
			// logged. In that case load inside the same try is skipped, so the menu regions stay
			// without a texture.
			menuAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(1, 0, 1));
			menuAtlas.load();

		}
		catch (final TextureAtlasBuilderException e)
		{
			Debug.e(e);

		}
		// Sits outside the try, so the theme music is created even when the atlas build failed.
		loadTheme();
	}

	private void loadMenuExtras()
	{

	}

	private void loadFont()
	{
		FontFactory.setAssetBasePath("font/");
		// The glyphs get their own 1024 by 1024 texture with premultiplied alpha, not the plain
		// bilinear option the menu atlas uses.
		final BitmapTextureAtlas mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// white fill, black stroke
		font = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(),
				"font.ttf", 50, true, Color.WHITE, 2, Color.BLACK);
		// The font can be drawn only after this load; unloadFonts undoes it.
		font.load();
	}

	/**
	 * Loads the game and enemy packs described by XML in gfx/game/, assigns fields by the numeric
	 * ids in those packs, packs the standalone images onto a 2048 by 2048 atlas, and then sets
	 * gameLoaded. The ids are the ones each pack's XML defines, so regenerating a pack can change
	 * which picture a field receives.
	 */
	private void loadGameTextures()
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");

		try
		{
			// loadTexture puts the pack image on the GPU, and the library then maps each id to its
			// region.
			gameTexturePack = new TexturePackLoader(activity.getTextureManager(), "gfx/game/").loadFromAsset(
					activity.getAssets(), "gametexture.xml");
			gameTexturePack.loadTexture();
			gameTextureLibrary = gameTexturePack.getTexturePackTextureRegionLibrary();

			// The enemy pack sits in the same try, so a parse error in the game pack skips it as
			// well.
			enemyTexturePack = new TexturePackLoader(activity.getTextureManager(), "gfx/game/").loadFromAsset(
					activity.getAssets(), "enemytexture.xml");
			enemyTexturePack.loadTexture();
			enemyTextureLibrary = enemyTexturePack.getTexturePackTextureRegionLibrary();

		}
		catch (final TexturePackParseException e)
		{
			Debug.e(e);
		}

		grassRegion = gameTextureLibrary.get(2);
		treeRegion = gameTextureLibrary.get(3);

		// get(id, columns, rows) cuts region id into a tile grid: get(21, 4, 1) gives 4 frames
		// side by side, and get(22, 10, 2) gives 20 frames.
		playerRunTiles = gameTextureLibrary.get(21, 4, 1);
		enemyWalkTiles = gameTextureLibrary.get(9, 4, 1);
		bushRegion = gameTextureLibrary.get(4);
		cloudRegion = gameTextureLibrary.get(5);

		cannonTiles = gameTextureLibrary.get(22, 10, 2);
		bulletTiles = gameTextureLibrary.get(23, 10, 2);

		flagTiles = gameTextureLibrary.get(11, 4, 1);
		blockTiles = gameTextureLibrary.get(14, 5, 1);
		brickTiles = gameTextureLibrary.get(15, 5, 1);
		coinTiles = gameTextureLibrary.get(6, 5, 1);
		questionTiles = gameTextureLibrary.get(7, 5, 1);

		rockRegion = gameTextureLibrary.get(16);
		hillRegion = gameTextureLibrary.get(27);

		chestRegion = gameTextureLibrary.get(18);

		ladderRegion = gameTextureLibrary.get(25);

		playerTiles2 = gameTextureLibrary.get(19, 2, 1);

		rockSmallRegion = gameTextureLibrary.get(26);

		spikyTiles = gameTextureLibrary.get(35, 3, 1);
		turtleTiles = gameTextureLibrary.get(10, 3, 1);
		bossTiles = gameTextureLibrary.get(34, 2, 1);

		editorTileA31 = gameTextureLibrary.get(31);
		editorTileB32 = gameTextureLibrary.get(32);

		editorTileC28 = gameTextureLibrary.get(28);

		springTiles = gameTextureLibrary.get(17, 2, 1);
		mushroomTiles = gameTextureLibrary.get(8, 2, 1);
		waterTiles = gameTextureLibrary.get(30, 2, 1);
		lavaRegion = gameTextureLibrary.get(24, 2, 1);
		fireTiles = gameTextureLibrary.get(20, 6, 1);

		spikeTiles = gameTextureLibrary.get(12, 4, 1);

		tile13Region = gameTextureLibrary.get(13);

		sweepRegion = gameTextureLibrary.get(36);

		// Takes game-pack id 29 here but editor-pack id 33 in loadEditorTextures.
		editorTileAa33 = gameTextureLibrary.get(29);
		ratingStarTiles = gameTextureLibrary.get(33, 2, 1);

		editorTileBe0 = gameTextureLibrary.get(1);
		gameTileBf0 = gameTextureLibrary.get(0);

		// Enemy-pack ids 0 and 1, each cut 4 columns by 2 rows into 8 frames.
		enemyBigTiles = enemyTextureLibrary.get(0, 4, 2);
		enemyFlyTiles = enemyTextureLibrary.get(1, 4, 2);

		// The images below resolve against gfx/game/, because the base path was set at the top of
		// this method.
		gameAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		editorBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity,
				"background.png");
		eraserRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity, "eraser.png");

		// Split 10 columns by 2 rows, so each of the 20 frames is one tenth of the image width and
		// half its height.
		playerWhiteTiles = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity,
				"playerwhite.png", 10, 2);

		comicRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity, "comic.png");

		levelCompleteRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity,
				"levelCompleteWindow.png");
		starTiles = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "star.png", 2, 1);

		// in caso di errore nel popolamento del buildableatlas stampa un
		// msg{}
		try
		{
			// Same build-then-load order as the menu atlas; a failed build is only logged, and
			// gameLoaded is still set below.
			gameAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(1, 0, 1));
			gameAtlas.load();
		}
		catch (final TextureAtlasBuilderException e)
		{
			Debug.e(e);
		}

		// Set only after textures are attempted; it is the sole guard that lets unloadGameResources
		// release anything.
		gameLoaded = true;
	}

	private void loadGameExtras()
	{

	}

	/**
	 * Creates every sound from mfx/ through the engine's music manager and lowers the volume of
	 * some; sounds without a setVolume call keep their default volume. An IOException stops at the
	 * failing file, so later fields keep their previous objects or stay null, and the null checks
	 * in unloadGameResources cover that case.
	 */
	private void loadGameMusic()
	{

		try
		{
			jumpSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/jump.mp3");
			shootSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/shoot.mp3");
			waterShootSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity,
					"mfx/water_shoot.mp3");
			fireShootSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity,
					"mfx/fire_shoot.mp3");
			stompSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/stomp.mp3");
			// Relative levels: stomp at 0.4, most effects at 0.5, and theme and tnt at 0.7.
			stompSound.setVolume(0.4f);
			coinSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/coin.mp3");
			coinSound.setVolume(0.5f);
			stageClearSound = MusicFactory
					.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/stage_clear.mp3");
			breakSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/break.mp3");
			breakSound.setVolume(0.5f);
			lifeSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/life.mp3");
			lifeSound.setVolume(0.5f);
			dieSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/die.mp3");
			gameOverSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/gameover.mp3");
			lifeAppearsSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity,
					"mfx/lifeappears.mp3");
			lifeAppearsSound.setVolume(0.5f);
			themeMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/theme.mp3");
			themeMusic.setVolume(0.7f);
			tntSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/tnt.wav");
			tntSound.setVolume(0.7f);
			chargeSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/charge.wav");
			charge2Sound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/charge2.wav");
			charge2Sound.setVolume(0.5f);
			springSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/spring.mp3");
			finalMonsterSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/finalmonster.mp3");

		}
		catch (final IOException e)
		{
			e.printStackTrace();

		}

	}

	/**
	 * Menu art first, which also creates the theme music, then the font.
	 */
	public void loadMenu()
	{
		loadMenuTextures();
		loadMenuExtras();
		loadFont();
	}

	/**
	 * Textures load before music, and gameLoaded is set inside loadGameTextures, so
	 * unloadGameResources still frees the textures if loading music fails.
	 */
	public void loadGame()
	{
		loadGameTextures();
		loadGameExtras();

		loadGameMusic();
	}
	
	/**
	 * Packs only background.png onto its own 740 by 450 atlas. If the image is larger than that,
	 * build throws, the error is only logged, and the region is never loaded.
	 */
	public void loadMenuBackground()
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		menuBackgroundAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 740, 450, TextureOptions.BILINEAR);

		menuBackgroundSmallRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuBackgroundAtlas, activity,
				"background.png");

		// in caso di errore nel popolamento del buildableatlas stampa un
		// msg{}
		try
		{
			menuBackgroundAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(1, 0, 1));
			menuBackgroundAtlas.load();

		}
		catch (final TextureAtlasBuilderException e)
		{
			Debug.e(e);

		}

	}

	/**
	 * Loads the editor pack and builds a 1000 by 800 atlas, which it stores in the shared
	 * gameAtlas field and so replaces the reference set by loadGameTextures. It also reassigns
	 * several game-world fields to editor regions, so any scene that runs after this reads the
	 * editor versions.
	 */
	public void loadEditorTextures()
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		try
		{
			editorTexturePack = new TexturePackLoader(activity.getTextureManager(), "gfx/game/").loadFromAsset(
					activity.getAssets(), "editortexture.xml");
			editorTexturePack.loadTexture();
			editorTextureLibrary = editorTexturePack.getTexturePackTextureRegionLibrary();
		}
		catch (final TexturePackParseException e)
		{
			Debug.e(e);
		}

		// The atlas must exist before the createFromAsset calls below queue images onto it.
		gameAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1000, 800,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// editorTileD20 and editorTileN20 both take id 20, so they refer to the same region.
		editorTileD20 = editorTextureLibrary.get(20);
		editorTileJ21 = editorTextureLibrary.get(21);
		editorPlatform2Region = editorTextureLibrary.get(3);
		editorSpringRegion = editorTextureLibrary.get(7);
		editorTileO23 = editorTextureLibrary.get(23);
		editorTileBb22 = editorTextureLibrary.get(22);
		editorFinalEnemyRegion = editorTextureLibrary.get(14);
		editorFinalFlyingEnemyRegion = editorTextureLibrary.get(15);
		editorPlatform3Region = editorTextureLibrary.get(16);
		editorTileU35 = editorTextureLibrary.get(35);
		editorTileP34 = editorTextureLibrary.get(34);
		editorTileQ28 = editorTextureLibrary.get(28);
		editorPlatform4Region = editorTextureLibrary.get(10);
		editorSpikeRegion = editorTextureLibrary.get(11);
		editorRazorRegion = editorTextureLibrary.get(12);
		editorTileS37 = editorTextureLibrary.get(37);
		editorTntRegion = editorTextureLibrary.get(8);
		editorTileL31 = editorTextureLibrary.get(31);
		editorCoinRegion = editorTextureLibrary.get(4);
		editorFallingRegion = editorTextureLibrary.get(9);
		editorTileN20 = editorTextureLibrary.get(20);
		editorCastleRegion = editorTextureLibrary.get(19);
		editorFinalStaticEnemyRegion = editorTextureLibrary.get(18);
		editorTileR38 = editorTextureLibrary.get(38);
		editorEnemyRegion = editorTextureLibrary.get(5);
		editorLavaRegion = editorTextureLibrary.get(6);
		editorTileBa32 = editorTextureLibrary.get(32);
		editorPlatform1Region = editorTextureLibrary.get(2);
		editorGround2Region = editorTextureLibrary.get(1);
		
		editorTileV27 = editorTextureLibrary.get(27);
		editorTileW26 = editorTextureLibrary.get(26);
		editorTileX39 = editorTextureLibrary.get(39);
		editorTileY30 = editorTextureLibrary.get(30); 
		
		editorBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity,
				"background.png");
		eraserRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity, "eraser.png");
		selectionCursorRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity, "cursor.png");
		saveRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity, "save.png");
		arrowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity, "arrow.png");
		backArrowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity, "backarrow.png");
		eraseMarkerRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity, "erased.png");
		editedLevelButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity,
				"levelbutton.png");
		deleteIconRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity, "delete.png");
		uploadIconRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity, "upload.png");
		deleteToggleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity,
				"deletemode.png");
		shareToggleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity,
				"sharemode.png");
		// These fields were set from the game pack by loadGameTextures; after this call they point
		// at editor-pack ids instead, so chestRegion, for example, moves from game id 18 to editor
		// id 17.
		chestRegion = editorTextureLibrary.get(17);

		ladderRegion = editorTextureLibrary.get(29);

		// Cut as a single 1 by 1 tile, so the field keeps its tiled type but holds only frame 0.
		cannonTiles = editorTextureLibrary.get(24, 1, 1);
		tile13Region = editorTextureLibrary.get(13);
		editorTileAa33 = editorTextureLibrary.get(33);
		bulletTiles = editorTextureLibrary.get(25, 1, 1);

		ratingStarTiles = editorTextureLibrary.get(36, 2, 1);

		editorTileBe0 = editorTextureLibrary.get(0);
		// Loaded as a 1 by 1 tiled region, so code that expects ITiledTextureRegion still works
		// with a single frame.
		playerWhiteTiles = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity,
				"faceplayer2.png", 1, 1);

		try
		{
			gameAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(1, 0, 1));
			gameAtlas.load();
		}
		catch (final TextureAtlasBuilderException e)
		{
			Debug.e(e);
		}

		// Set even when the build above failed, so unloadEditorTextures still runs its unload
		// calls.
		editorLoaded = true;

	}

	/**
	 * releaseAll frees every Music the engine's manager tracks, not only these fields. Each sound
	 * is then recreated with the same files and volumes as loadGameMusic, so a new sound must be
	 * added to both lists.
	 */
	public void reloadGameMusic()
	{
		engine.getMusicManager().releaseAll();
		try
		{
			jumpSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/jump.mp3");
			shootSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/shoot.mp3");
			waterShootSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity,
					"mfx/water_shoot.mp3");
			fireShootSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity,
					"mfx/fire_shoot.mp3");
			stompSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/stomp.mp3");
			stompSound.setVolume(0.4f);
			coinSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/coin.mp3");
			coinSound.setVolume(0.5f);
			stageClearSound = MusicFactory
					.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/stage_clear.mp3");
			breakSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/break.mp3");
			breakSound.setVolume(0.5f);
			lifeSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/life.mp3");
			lifeSound.setVolume(0.5f);
			dieSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/die.mp3");
			gameOverSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/gameover.mp3");
			lifeAppearsSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity,
					"mfx/lifeappears.mp3");
			lifeAppearsSound.setVolume(0.5f);
			themeMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/theme.mp3");
			themeMusic.setVolume(0.7f);
			tntSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/tnt.wav");
			tntSound.setVolume(0.7f);
			chargeSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/charge.wav");
			charge2Sound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/charge2.wav");
			charge2Sound.setVolume(0.5f);
			springSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/spring.mp3");
			finalMonsterSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/finalmonster.mp3");

		}
		catch (final IOException e)
		{
			e.printStackTrace();

		}

	}

	/**
	 * Does nothing unless gameLoaded is set. It unloads both pack textures and the current
	 * gameAtlas, then releases each sound that exists and is not already released.
	 */
	public void unloadGameResources()
	{

		if (gameLoaded)
		{

			if (gameTexturePack != null)
				gameTexturePack.unloadTexture();

			if (enemyTexturePack != null)
				enemyTexturePack.unloadTexture();

			if (gameAtlas != null)
				gameAtlas.unload();

			// The isReleased check skips a Music that was already freed, for example themeMusic
			// after unloadAudio, so it is not released twice.
			if (jumpSound != null && !jumpSound.isReleased())
				jumpSound.release();

			if (shootSound != null && !shootSound.isReleased())
				shootSound.release();

			if (waterShootSound != null && !waterShootSound.isReleased())
				waterShootSound.release();

			if (fireShootSound != null && !fireShootSound.isReleased())
				fireShootSound.release();

			if (stompSound != null && !stompSound.isReleased())
				stompSound.release();

			if (coinSound != null && !coinSound.isReleased())
				coinSound.release();

			if (stageClearSound != null && !stageClearSound.isReleased())
				stageClearSound.release();

			if (breakSound != null && !breakSound.isReleased())
				breakSound.release();

			if (lifeSound != null && !lifeSound.isReleased())
				lifeSound.release();

			if (dieSound != null && !dieSound.isReleased())
				dieSound.release();

			if (gameOverSound != null && !gameOverSound.isReleased())
				gameOverSound.release();

			if (lifeAppearsSound != null && !lifeAppearsSound.isReleased())
				lifeAppearsSound.release();

			if (tntSound != null && !tntSound.isReleased())
				tntSound.release();

			if (chargeSound != null && !chargeSound.isReleased())
				chargeSound.release();

			if (charge2Sound != null && !charge2Sound.isReleased())
				charge2Sound.release();

			if (springSound != null && !springSound.isReleased())
				springSound.release();
			
			if (finalMonsterSound != null && !finalMonsterSound.isReleased())
				finalMonsterSound.release();

			if (themeMusic != null && !themeMusic.isReleased())
				themeMusic.release();

			// Cleared so a second call does nothing until loadGameTextures runs again.
			gameLoaded = false;
		}
	}

	/**
	 * Unloads the editor pack and whatever atlas gameAtlas currently holds, once per load, as
	 * guarded by editorLoaded.
	 */
	public void unloadEditorTextures()
	{

		if (editorLoaded)
		{
			if (editorTexturePack != null)
				editorTexturePack.unloadTexture();

			if (gameAtlas != null)
				gameAtlas.unload();

			editorLoaded = false;
		}
	}

	/**
	 * Uses a plain atlas and places the splash at pixel 0,0, so no build step is needed;
	 * splash.png must fit within 512 by 512.
	 */
	public void loadSplash()
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		splashAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
		splashRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashAtlas, activity, "splash.png", 0,
				0);

		splashAtlas.load();
	}

	/**
	 * Requires a prior loadSplash. The region is cleared so nothing keeps drawing from the
	 * unloaded texture.
	 */
	public void unloadSplash()
	{
		splashAtlas.unload();
		splashRegion = null;
	}

	/**
	 * Requires loadMenu. Only the GPU texture is dropped: the atlas and regions stay, so
	 * reloadMenuTextures can bring them back.
	 */
	public void unloadMenuTextures()
	{
		menuAtlas.unload();
	}
	
	public void unloadMenuBackground()
	{
		menuBackgroundAtlas.unload();
	}

	/**
	 * Requires loadMenu; nothing here loads the font again.
	 */
	public void unloadFonts()
	{
		font.unload();
	}

	/**
	 * Releases only the theme music; the effects stay until unloadGameResources runs.
	 */
	public void unloadAudio()
	{
		if (themeMusic != null && !themeMusic.isReleased())
			themeMusic.release();
	}

	/**
	 * Loads the same menuAtlas again after unloadMenuTextures, so the existing menu regions draw
	 * correctly again.
	 */
	public void reloadMenuTextures()
	{
		menuAtlas.load();
	}

	public boolean isGameLoaded()
	{
		return gameLoaded;
	}

	public boolean isEditorLoaded()
	{
		return editorLoaded;
	}
	
	/**
	 * Called at the end of loadMenuTextures. If creation throws either exception, the error is
	 * only printed and themeMusic keeps its previous value.
	 */
	public void loadTheme()
	{
		try
		{
			themeMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/theme.mp3");
			themeMusic.setVolume(0.7f);
		}

		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}

		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

}
