/*
 * Runs one playable level. initScene builds the lists, HUD, physics world, background and lives
 * display that the constructor then relies on. The constructor picks the skin and bullet from
 * preferences, loads the level file through a SimpleLevelLoader whose entity loaders get this
 * scene, and hands the player to each platform. Each frame, onManagedUpdate refreshes the HUD,
 * runs the scripted events for levels 0 and 31, and shapes the player's jump. The first touch
 * starts play. The many package-private flags and lists are shared with the helper objects, which
 * all receive this scene, and with any caller of the static getInstance.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.os.Environment;
import android.preference.PreferenceManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.level.simple.SimpleLevelLoader;

import it.fgs.stickmanworldlostcolors.R;
import it.fgs.stickmanworldlostcolors.base.BaseScene;
import it.fgs.stickmanworldlostcolors.base.TaggedSprite;
import it.fgs.stickmanworldlostcolors.util.LivesManager;
import it.fgs.stickmanworldlostcolors.util.TimerPrefs;
import it.fgs.stickmanworldlostcolors.scene.ResourceManager;
import it.fgs.stickmanworldlostcolors.scene.SceneManager;
import it.fgs.stickmanworldlostcolors.scene.SceneType;
import it.fgs.stickmanworldlostcolors.sprites.Platform;
import it.fgs.stickmanworldlostcolors.sprites.PatrolSprite;
import it.fgs.stickmanworldlostcolors.sprites.Player;

/**
 * Handles scene touches only to start the level: onSceneTouchEvent acts on the first press and
 * then removes itself as the listener.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener {

    // CONSTANTS

    final static Object platform1Key = "platform1";
    final static Object platform2Key = "platform2";
    final static Object platform3Key = "platform3";
    final static Object platform4Key = "platform4";
    final static Object fallingKey = "falling";
    final static Object groundKey = "ground";
    final static Object coinKey = "coin";
    final static Object playerKey = "player";
    final static Object enemyKey = "enemy";
    final static Object castleKey = "castle";
    final static Object pingPongKey = "pingpong";
    final static Object tntKey = "tnt";
    final static Object springKey = "spring";
    final static Object ground2Key = "ground2";
    final static Object lavaKey = "lava";
    final static Object lava2Key = "lava2";
    final static Object spikeKey = "spike";
    final static Object razorKey = "razor";
    final static Object finalEnemyKey = "finalenemy";
    final static Object finalStaticEnemyKey = "finalstaticenemy";
    final static Object finalFlyingEnemyKey = "finalflyingenemy";
    final static Object arrowBlockKey = "arrowblock";

    /**
     * Holds the scene most recently constructed, assigned before its level loads, and is returned
     * by getInstance.
     */
    private static GameScene instance;

    /**
     * No method of this class assigns it; the constructor reads it right after loadLevel, when it
     * hands it to every platform.
     */
    Player player;
    Body leftWallBody;

    Rectangle leftWall;

    /**
     * Created in createTouchControls and attached to the HUD; the level 0 script at x 13000
     * unregisters all four as touch areas.
     */
    Sprite jumpButton, shootButton, moveLeftButton, moveRightButton;

    /**
     * Holds only the latest bullet; each fireBullet call overwrites both, while bulletList keeps
     * every bullet sprite.
     */
    Sprite bulletSprite;
    Body bulletBody;

    /**
     * Built by the first showComic call and reused after that, so at most one bubble exists.
     */
    Sprite comicSprite;
    Text comicText;

    HUD hud;

    /**
     * Fixed-step world from createPhysicsWorld; bullets, falling arrows and sensor platforms all
     * get their bodies here.
     */
    PhysicsWorld physicsWorld;

    /**
     * Its sprite is tinted white in onBossDefeated once every boss is beaten.
     */
    private SpriteBackground background;

    private SimpleLevelLoader levelLoader;

    ITiledTextureRegion playerRegion;

    private ITextureRegion bulletRegion;

    // GAME STATE FLAGS

    boolean gameOver = false, goalArmed;

    /**
     * triggered makes the level 0 script at x 13000 run once; touched makes the start block in
     * onSceneTouchEvent run once.
     */
    private boolean triggered = false, touched = false;

    /**
     * movingLeft and movingRight are polled every frame to call runLeft or runRight; goalUnlocked
     * is overwritten by onBossDefeated.
     */
    boolean movingRight, movingLeft, goalUnlocked;

    /**
     * Set by loadBulletTexture and true only for bullet id 2. It selects a kinematic body,
     * charge-based scaling, and no ready timer in fireBullet.
     */
    boolean kinematicBullet;

    /**
     * readyForShot gates fireBullet; comicPending allows one idle comic and is cleared by the
     * first one or by the level 0 script.
     */
    boolean readyForShot, canBounce, comicPending;

    /**
     * started flips on the first touch and is exposed by hasStarted; revealPending makes the level
     * 31 reveal happen once.
     */
    private boolean started, revealPending;

    boolean touching, shotLanded, paused;

    // SCORING AND LIVES

    int coinsCollected, coinsInLevel;

    int bounceCount;

    /**
     * Three HUD stars. Each starts on tile 1 and is switched to tile 0 as coin thresholds are
     * reached.
     */
    private AnimatedSprite[] starSprites;

    /**
     * Both are rewritten every frame in onManagedUpdate.
     */
    private Text livesCountText, coinProgressText;

    // LIST OF ENTITIES, PLATFORMS, ETC.

    List<PatrolSprite> enemies;
    /**
     * Raw list; fireBullet appends each bullet sprite it creates.
     */
    List bulletList;

    List<Platform> platforms;
    /**
     * Shown when the level 31 reveal or the level 0 script fires; the level 0 script also hides
     * the regular platforms.
     */
    List<Platform> hiddenPlatforms;
    List springSprites;
    List springAnimations;
    List finalFlyingEnemies;

    /**
     * initScene zeroes springCount, enemyCount and finalFlyingCount.
     */
    int springCount, enemyCount, finalFlyingCount, platformCount;

    // LEVEL DATA

    File levelFile;

    /**
     * 0 means built-in levels: assets are loaded, the level is capped at 30, and lives regenerate
     * on a timer. Any other value reads edited files and is passed to LivesManager as is.
     */
    int levelMode;
    /**
     * savedLevel is reduced modulo 33, so a stored 35 becomes 2.
     */
    int levelNumber, savedLevel;
    /**
     * 1 or 2, set by loadPlayerTexture from the skin preference.
     */
    int playerVariant;

    // AUDIO

    Music themeMusic;

    Sprite spring;

    /**
     * Replaced on each showShotEffect; the previous effect is hidden first but stays attached to
     * the player.
     */
    Sprite shotEffect;

    AnimatedSprite downSpring;

    /**
     * Centred in the HUD until the first touch detaches it.
     */
    Text creatingLevelText;

    /**
     * Created once in createGameOverText and attached only in onGameOver.
     */
    private Text gameOverText;

    /**
     * Chosen in loadBulletTexture; unknown ids leave it null, which fireBullet checks for.
     */
    private Music bulletSound;

    /**
     * Target count that onBossDefeated compares bossesDefeated against.
     */
    int bossCount;

    private int bossesDefeated;

    /**
     * idleSince at -1 turns the idle comic off; once it holds a time in milliseconds, a comic
     * appears 9000 ms later.
     */
    long idleSince, chargeStart;

    /**
     * The skin is resolved before loadLevel, and levelNumber is stored only afterwards, so the
     * loaders get the level id through the loadLevel argument, not the field.
     */
    public GameScene(int levelNo, int mode, File levelFile) {

        // The runnable is posted to the Android UI thread and the constructor does not wait for
        // it.
        this.activity.runOnUiThread(new GameHideAdRunnable(this));

        resources.reloadGameMusic();

        this.levelFile = levelFile;
        this.levelMode = mode;
        // Assigned before loadLevel, so anything calling getInstance during loading already gets
        // this scene.
        instance = this;
        goalArmed = true;

        movingRight = false;
        movingLeft = false;
        goalUnlocked = true;

        coinsCollected = 0;
        kinematicBullet = false;
        coinsInLevel = 0;

        bossCount = 0;
        bossesDefeated = 0;
        started = false;
        // -1 keeps the idle-comic check in onManagedUpdate from firing until a real time is
        // stored.
        idleSince = -1;

        comicPending = true;
        revealPending = true;

        // Built-in levels are capped at level 30

        if (levelNo > 30 && mode == 0) {
            // For example, a level number of 45 in mode 0 becomes 30, and levelNumber and the HUD
            // label use 30; other modes keep the number unchanged.
            levelNo = 30;
        }

        // Load player skin

        playerRegion = loadPlayerTexture();

        // Defaults to 0 when no "level" preference is stored.
        savedLevel = PreferenceManager.getDefaultSharedPreferences(activity).getInt("level", 0);

        savedLevel %= 33;

        // Fills platforms, enemies and the other lists through the registered entity loaders,
        // which initScene has already created.
        loadLevel(levelNo);

        levelNumber = levelNo;

        // Initialise bullet firing

        readyForShot = true;
        canBounce = true;

        // Also sets kinematicBullet and bulletSound as side effects, so it must run before any
        // shot.
        bulletRegion = loadBulletTexture();

        themeMusic = resources.themeMusic;

        // Attach player reference to all hazards

        for (int i = 0; i < platforms.size(); i++) {
            platforms.get(i).setPlayer(player);
        }

        // HUD coin-count text

        Sprite shotLabel = new Sprite(camera.getCenterX() + 250, 2060, resources.treeRegion,
                bufferManager);
        shotLabel.setScale(.7f);
        hud.attachChild(shotLabel);

        // The ten-character initial text sets the Text's glyph capacity, so a later progress
        // string such as "12/30" must fit in it.
        coinProgressText = new Text(camera.getCenterX(), 2050, resources.font, "0123456789",
                bufferManager);
        coinProgressText.setText("0");
        coinProgressText.setScale(2);
        hud.attachChild(coinProgressText);

        // 1920, 1080 is the centre of the 3840 x 2160 camera set in initScene.
        creatingLevelText = new Text(1920, 1080, resources.font, activity
                .getString(R.string.creating_level) + " " + levelNumber, bufferManager);
        creatingLevelText.setScale(3);
        hud.attachChild(creatingLevelText);

        // Fires once after five seconds; onBackKeyPressed clears all engine update handlers, so it
        // can be cancelled before then.
        this.engine.registerUpdateHandler(new TimerHandler(5.0f, new TouchHintTimer(this)));

        // Level 0 is the tutorial; createHints expects at least two PatrolSprite entries in
        // enemies, or get(1) throws.
        if (levelNumber == 0) {
            createHints();
        }

        // Re-sorts the children by z-index after loading and after the hint texts have been
        // attached.
        sortChildren();

    }

    /**
     * Puts the tutorial labels in place. The first two are attached to the first two enemies, so
     * they move with them; the jump labels are fixed in world coordinates.
     */
    private void createHints() {

        Text hintShootText = new Text(100, 300, resources.font,
                activity.getString(R.string.shoot_me), bufferManager);

        hintShootText.setColor(Color.WHITE);
        hintShootText.setScale(2);

        enemies.get(0).attachChild(hintShootText);

        Text hintCrashText = new Text(100, 300, resources.font, activity.getString(R.string.crash_me),
                bufferManager);

        hintCrashText.setColor(Color.WHITE);
        hintCrashText.setScale(2);

        enemies.get(1).attachChild(hintCrashText);

        Text jumpHint = new Text(2270, 430, resources.font, activity.getString(R.string.jump),
                bufferManager);

        jumpHint.setColor(Color.WHITE);
        jumpHint.setScale(2);

        attachChild(jumpHint);

        Text doubleJumpHint = new Text(4300, 430, resources.font,
                activity.getString(R.string.double_jump), bufferManager);

        doubleJumpHint.setColor(Color.WHITE);
        doubleJumpHint.setScale(2);

        attachChild(doubleJumpHint);

    }

    /**
     * Fires once, the first time the player passes x 1000. It shows the hidden platforms and
     * spawns a ChaserSprite 500 units behind the player. It then gives that sprite a 0.7 s
     * ChaseModifier from that point to the player's position at that moment.
     */
    private void revealHiddenPlatforms() { // used on level 31

        if (revealPending && player.getX() >= 1000) {

            revealPending = false;

            for (Platform l : platforms) {
            }

            for (Platform i : hiddenPlatforms) {
                i.setVisible(true);
            }

            Sprite netSprite = new ChaserSprite(this, player.getX() - 500, player.getY(),
                    resources.sweepRegion, bufferManager);

            netSprite.setScale(4);

            attachChild(netSprite);

            netSprite.registerEntityModifier(new ChaseModifier(this, .7f, player.getX() - 500,
                    player.getY(), player.getX(), player.getY()));

        }

    }

    /**
     * Fires one bullet from the player's side. Tile indices below 10 are treated as facing right.
     * Clearing readyForShot blocks another shot until it is set again; for dynamic bullets a one-second
     * ReadyTimerCallback is registered for this.
     */
    void fireBullet(final float chargeTime) {

        if (!readyForShot) {
            return;
        }

        readyForShot = false;

        if (bulletSound != null) {
            if (!bulletSound.isReleased()) {
                bulletSound.play();
            }
        }

        float spawnX = 0, spawnY = 0;

        int impulseX = 0;

        if (player.getCurrentTileIndex() < 10) {

            // Spawns 180 units ahead of the player on the side it faces, at the player's height.
            spawnX = player.getX() + 180;
            spawnY = player.getY();

            impulseX = 50;

        } else {

            spawnX = player.getX() - 180;
            spawnY = player.getY();

            impulseX = -50;

        }

        bulletSprite = new OffScreenCheckSprite(this, spawnX, spawnY,
                bulletRegion, bufferManager);

        // A kinematic body ignores gravity and keeps its velocity; a dynamic one also falls under
        // the world's gravity of -30.
        bulletBody = PhysicsFactory.createBoxBody(physicsWorld,
                bulletSprite, kinematicBullet ? BodyType.KinematicBody : BodyType.DynamicBody,
                PhysicsFactory.createFixtureDef(0, 0, 0));

        if (kinematicBullet) {
            // Only kinematic bullets scale with charge: 1.5 s gives 2, 4 s gives 4, and 12 s is
            // capped at 10.
            if (chargeTime < 2.0f) {
                bulletSprite.setScale(2);
            } else {
                bulletSprite.setScale(chargeTime > 10 ? 10 : chargeTime);
            }
        }

        // String tag that identifies this body as a bullet to any code reading getUserData.
        bulletBody.setUserData("bullet");

        bulletBody.setFixedRotation(true);

        // In AndEngine's connector, the two flags sync position but not rotation, so the
        // 180-degree flip below is kept.
        physicsWorld.registerPhysicsConnector(new PhysicsStepConnector(this,
                bulletSprite, bulletBody, true, false));

        if (impulseX < 0) {
            bulletSprite.setRotation(180);
        }

        // Gives a horizontal speed of 50 in the facing direction.
        bulletBody.setLinearVelocity(impulseX, 0);

        bulletList.add(bulletSprite);

        attachChild(bulletSprite);

        // No ready timer is scheduled for kinematic bullets, so readyForShot has to be reset
        // elsewhere or no further shot can fire.
        if (!kinematicBullet) {
            this.engine.registerUpdateHandler(new TimerHandler(1, new ReadyTimerCallback(this)));
        }

    }

    /**
     * seekTo(0) rewinds the sound, so rapid explosions restart it. The explosion itself runs in
     * ExplosionTimer 0.2 s later at the given point.
     */
    void explodeAt(float atX, float atY) { // play explosion here

        if (resources.tntSound != null) {
            if (!resources.tntSound.isReleased()) {
                resources.tntSound.seekTo(0);
                resources.tntSound.play();
            }
        }

        this.engine.registerUpdateHandler(new TimerHandler(.2f, new ExplosionTimer(this, atX, atY)));

    }

    /**
     * Marks the tile red and drops an arrow 96 units below it at a speed of 35 downward. After 3
     * s, ArrowRemovalTimer gets the arrow, its body and the tile.
     */
    void dropArrow(final TaggedSprite tile) {

        tile.setColor(Color.RED);

        final FallingArrowSprite arrow = new FallingArrowSprite(this, tile.getX(), tile.getY() - 96, resources.gameTileBf0, bufferManager);

        final Body body = PhysicsFactory.createBoxBody(physicsWorld, arrow, BodyType.DynamicBody, PhysicsFactory.createFixtureDef(0, 0, 0));

        body.setFixedRotation(true);

        physicsWorld.registerPhysicsConnector(new PhysicsSyncConnector(this, arrow, body, true, false));

        body.setUserData("arrow");

        body.setLinearVelocity(0, -35);

        attachChild(arrow);

        this.engine.registerUpdateHandler(new TimerHandler(3, new ArrowRemovalTimer(this, arrow, body, tile)));

    }

    void startTntFuse(final Platform tnt) {

        // The flashing starts in TileFlashStart after a 0.6 s delay.
        engine.registerUpdateHandler(new TimerHandler(.6f, new TileFlashStart(this, tnt)));

    }

    /**
     * Shows a preview sprite and an "unlocked" label at the camera centre, for built-in levels
     * only. It fires when minLevel equals an item's unlock level and levelNo is at most that
     * level. For an unlock level of 10, levelNo 10 shows it and 11 does not. Only the first
     * matching branch runs.
     */
    final void unlockReward(int minLevel, int levelNo) {

        if (levelMode == 0) {

            if (minLevel == ItemType.PLATFORM2.getUnlockLevel() && levelNo < ItemType.PLATFORM2.getUnlockLevel() + 1) {

                AnimatedSprite skinReveal = new AnimatedSprite(camera.getCenterX(), camera.getCenterY(), resources.playerRunTiles, bufferManager);

                skinReveal.setCurrentTileIndex(2);
                skinReveal.setScale(2);

                Text unlockText = new Text(camera.getCenterX(), camera.getCenterY() - 250,
                        resources.font, activity.getString(R.string.unlocked), bufferManager);

                unlockText.setScale(4);

                attachChild(skinReveal);
                attachChild(unlockText);

            } else if (minLevel == ItemType.COIN.getUnlockLevel() && levelNo < ItemType.COIN.getUnlockLevel() + 1) {

                Sprite bonusSprite = new Sprite(camera.getCenterX(), camera.getCenterY(), resources.treeRegion, bufferManager);

                bonusSprite.setScale(2);

                Text coinText = new Text(camera.getCenterX(), camera.getCenterY() - 250,
                        resources.font, activity.getString(R.string.unlocked), bufferManager);

                coinText.setScale(4);

                attachChild(bonusSprite);
                attachChild(coinText);

            } else if (minLevel == ItemType.PLATFORM1_3_4.getUnlockLevel() && levelNo < ItemType.PLATFORM1_3_4.getUnlockLevel() + 1) {

                AnimatedSprite basicSkin = new AnimatedSprite(camera.getCenterX(), camera.getCenterY(), resources.playerRunTiles, bufferManager);

                basicSkin.setCurrentTileIndex(0);
                basicSkin.setScale(2);

                Text skinUnlockText = new Text(camera.getCenterX(), camera.getCenterY() - 250,
                        resources.font, activity.getString(R.string.unlocked), bufferManager);

                skinUnlockText.setScale(4);

                attachChild(basicSkin);
                attachChild(skinUnlockText);

            } else if (minLevel == ItemType.TNT.getUnlockLevel() && levelNo < ItemType.TNT.getUnlockLevel() + 1) {

                AnimatedSprite tntSprite = new AnimatedSprite(camera.getCenterX(), camera.getCenterY(), resources.spikyTiles, bufferManager);

                tntSprite.setCurrentTileIndex(0);
                tntSprite.setScale(2);

                Text tntUnlockText = new Text(camera.getCenterX(), camera.getCenterY() - 250,
                        resources.font, activity.getString(R.string.unlocked), bufferManager);

                tntUnlockText.setScale(4);

                attachChild(tntSprite);
                attachChild(tntUnlockText);

            } else if (minLevel == ItemType.LAVA.getUnlockLevel() && levelNo < ItemType.LAVA.getUnlockLevel() + 1) {

                AnimatedSprite lavaSprite = new AnimatedSprite(camera.getCenterX(), camera.getCenterY(), resources.lavaRegion, bufferManager);

                lavaSprite.setCurrentTileIndex(0);
                lavaSprite.setScale(2);

                Text lavaUnlockText = new Text(camera.getCenterX(), camera.getCenterY() - 250,
                        resources.font, activity.getString(R.string.unlocked), bufferManager);

                lavaUnlockText.setScale(4);

                attachChild(lavaSprite);
                attachChild(lavaUnlockText);

            } else if (minLevel == ItemType.GROUND2.getUnlockLevel() && levelNo < ItemType.GROUND2.getUnlockLevel() + 1) {

                AnimatedSprite springSprite = new AnimatedSprite(camera.getCenterX(), camera.getCenterY(), resources.brickTiles, bufferManager);

                springSprite.setCurrentTileIndex(0);
                springSprite.setScale(2);

                Text springUnlockText = new Text(camera.getCenterX(), camera.getCenterY() - 250,
                        resources.font, activity.getString(R.string.unlocked), bufferManager);

                springUnlockText.setScale(4);

                attachChild(springSprite);
                attachChild(springUnlockText);

            } else if (minLevel == ItemType.GROUND_FALLING.getUnlockLevel() && levelNo < ItemType.GROUND_FALLING.getUnlockLevel() + 1) {

                AnimatedSprite fallingSprite = new AnimatedSprite(camera.getCenterX(), camera.getCenterY(), resources.blockTiles, bufferManager);

                fallingSprite.setCurrentTileIndex(0);
                fallingSprite.setScale(2);

                Text fallingUnlockText = new Text(camera.getCenterX(), camera.getCenterY() - 250,
                        resources.font, activity.getString(R.string.unlocked), bufferManager);

                fallingUnlockText.setScale(4);

                attachChild(fallingSprite);
                attachChild(fallingUnlockText);
            }
        }
    }

    /**
     * The effect is a child of the player, so its position is local. x is half the width plus 130
     * when facing right and minus 130 when facing left, and y is the centre. With width 200, that
     * gives 230 or -30.
     */
    final void showShotEffect() {

        if (shotEffect != null) {
            shotEffect.setVisible(false);
        }

        if (resources.chargeSound != null) {
            if (!resources.chargeSound.isReleased()) {
                resources.chargeSound.play();
                // A completion listener is set on the charge sound each time it starts.
                resources.chargeSound.setOnCompletionListener(new MusicLoopListener(this));
            }
        }

        shotEffect = new GrowingSprite(this, player.getCurrentTileIndex()
                < 10 ? ( player.getWidth() / 2 ) + 130 : ( player.getWidth() / 2 ) - 130, player.getHeight() / 2, bulletRegion,
                bufferManager);

        shotEffect.setVisible(true);

        player.attachChild(shotEffect);

    }

    /**
     * Stars go up as coinsCollected approaches coinsInLevel. With coinsInLevel 9: 9 or more gives 3, 6
     * to 8 gives 2, 2.97 or more (so 3 to 5) gives 1, and fewer gives 0. When coinsInLevel is 0,
     * any count gives 3.
     */
    final int getStarRating() {

        int star = 0;

        if (coinsCollected >= coinsInLevel) {
            star = 3;
        } else if (coinsCollected >= ( coinsInLevel * 2 / (float) 3 )) {
            star = 2;
        } else if (coinsCollected >= ( coinsInLevel * .33f )) {
            star = 1;
        } else {
            star = 0;
        }

        return star;

    }

    /**
     * Counts defeated bosses and acts only when the count reaches bossCount exactly. It
     * fires once unless bossesDefeated is reset; if bossCount stays 0 it never fires, because the
     * counter is already 1 at the first check.
     */
    public void onBossDefeated(final boolean unlockGoal) {

        this.bossesDefeated++;

        if (this.bossesDefeated == this.bossCount) {

            goalUnlocked = unlockGoal;

            // Resets the background tint to white.
            background.getSprite().setColor(Color.WHITE);

            if (ResourceManager.getInstance().themeMusic != null) {
                if (!ResourceManager.getInstance().themeMusic.isReleased()) {
                    ResourceManager.getInstance().themeMusic.play();
                }
            }

            // Paused and rewound only while it is playing, so its next play starts from the
            // beginning.
            if (ResourceManager.getInstance().finalMonsterSound != null) {
                if (!ResourceManager.getInstance().finalMonsterSound.isReleased()) {
                    if (ResourceManager.getInstance().finalMonsterSound.isPlaying()) {
                        ResourceManager.getInstance().finalMonsterSound.pause();
                        ResourceManager.getInstance().finalMonsterSound.seekTo(0);
                    }
                }
            }

        }

    }

    @Override
    public void onBackKeyPressed() {

        // Clearing the engine handlers first drops any pending timers, such as the touch hint or a
        // ready timer, so none fire after the menu is shown.
        this.engine.clearUpdateHandlers();

        if (themeMusic != null) {
            if (!themeMusic.isReleased()) {
                themeMusic.stop();
            }
        }

        if (resources.charge2Sound != null) {
            if (!resources.charge2Sound.isReleased()) {
                resources.charge2Sound.stop();
            }
        }

        camera.setBoundsEnabled(false);
        camera.setHUD(null);
        camera.setChaseEntity(null);

        // The menu uses 2880 x 1620, while the level camera uses 3840 x 2160.
        camera.set(0, 0, 2880, 1620); // Reset camera dimensions (scene selector)
        camera.setCenter(1440, 810);

        SceneManager.getInstance().showMenu(engine);

    }

    /**
     * thisIndex must fall within R.array.comics. The first call builds the bubble 200 units right
     * of and 400 above the player, with text 100 above the bubble. Later calls move and reshow
     * them.
     */
    final void showComic(final int thisIndex) {

        final String[] comics = activity.getResources().getStringArray(R.array.comics);

        if (comicSprite == null) {

            comicSprite = new ComicBubbleSprite(this, player.getX() + 200, player.getY() + 400,
                    resources.comicRegion, bufferManager);

            comicSprite.setScale(3);

            // The Text is built with a capacity of 100 characters, so each later comic string has
            // to fit in that.
            comicText = new Text(comicSprite.getX(), comicSprite.getY() + 100, resources.font,
                    comics[thisIndex], 100, bufferManager);

            comicText.setScale(2);
            comicText.setColor(Color.BLACK);
            comicText.setTextOptions(new TextOptions(HorizontalAlign.CENTER));
            comicText.setText(comics[thisIndex]);

            attachChild(comicSprite);
            attachChild(comicText);

        } else {

            comicSprite.setPosition(player.getX() + 200, player.getY() + 400);
            comicSprite.setVisible(true);

            comicText.setText(comics[thisIndex]);
            comicText.setPosition(comicSprite.getX(), comicSprite.getY() + 100);
            comicText.setVisible(true);

        }

    }

    public static GameScene getInstance() {
        return instance;
    }

    /**
     * Creates an invisible static box, sized from rockSmallRegion and tagged "sensor_platform".
     * The sprite stays attached and only the body is returned.
     */
    public Body createSensorPlatform(int x, int y) {

        Sprite r = new GroundSprite( this, x, y, ResourceManager.getInstance().rockSmallRegion, bufferManager );

        FixtureDef normFix = PhysicsFactory.createFixtureDef(0, 0, 0);

        Body recBody = PhysicsFactory.createBoxBody(physicsWorld, r, BodyType.StaticBody, normFix);

        recBody.setUserData("sensor_platform");

        r.setVisible(false);

        attachChild(r);

        return recBody;

    }

    /**
     * Builds the empty containers and the HUD before anything else uses them. createHud needs
     * starSprites, and createTouchControls and createLivesDisplay need hud, so this order has to stay.
     */
    @Override
    public void initScene() {

        // Load game assets

        resources.loadTheme();

        // Sets the level's 3840 x 2160 view, which the HUD coordinates used in this class are laid
        // out for.
        camera.set(0, 0, 3840, 2160);

        finalFlyingEnemies = new ArrayList<>();
        enemies = new ArrayList<>();
        bulletList = new ArrayList<>();
        platforms = new ArrayList<>();
        hiddenPlatforms = new ArrayList<>();
        springSprites = new ArrayList<>();
        springAnimations = new ArrayList<>();

        starSprites = new AnimatedSprite[3];

        enemyCount = 0;
        springCount = 0;
        finalFlyingCount = 0;

        createHud();
        createPhysicsWorld();
        createBackground();
        createGameOverText();
        createTouchControls();
        createLivesDisplay();

    }

    /**
     * Sources are tried in order: levelFile when set, then the asset "level/7.lvl" for level 7 in
     * mode 0, else the edited file on external storage. A missing file prints a stack trace and
     * loads nothing.
     */
    public void loadLevel(int levelID) {

        FileInputStream fis = null;

        this.levelLoader = new SimpleLevelLoader(bufferManager);

        // BoundaryLoader handles the "level" root tag; LevelEntityLoader gets every "entity" tag
        // along with the level id.
        this.levelLoader.registerEntityLoader(new BoundaryLoader(this, "level"));
        this.levelLoader.registerEntityLoader(new LevelEntityLoader(this, new String[] { "entity" }, levelID));

        if (levelFile != null) {
            try {
                fis = new FileInputStream(levelFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (fis != null) {
                this.levelLoader.loadLevelFromStream(fis);
            }
        } else {
            if (levelMode == 0) {
                this.levelLoader.loadLevelFromAsset(activity.getAssets(), "level/" + levelID
                        + ".lvl");
            } else {
                File path = new File(Environment.getExternalStorageDirectory(), "EditedLevels/");
                // For level 4 this gives EditedLevels/edited4.lvl under the external storage
                // directory.
                File file = new File(path + "/" + "edited" + levelID + ".lvl");

                try {
                    fis = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (fis != null) {
                    this.levelLoader.loadLevelFromStream(fis);
                }
            }
        }
    }

    private void createPhysicsWorld() {

        // Runs 60 steps per second with gravity of 30 downward; false turns off body sleeping.
        physicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -30), false);

        physicsWorld.setContactListener(createContactListener());

        // Registered on the scene, not the engine, so the physics world stops once the scene's
        // update handlers are cleared.
        registerUpdateHandler(physicsWorld);

    }

    private ContactListener createContactListener() {
        return new GameContactListener(this);
    }

    /**
     * These four sprites are the on-screen touch buttons: jump, shoot, left
     * and right, scaled 1.6x at half opacity.
     */
    private void createTouchControls() {

        // Touch controls on the HUD

        jumpButton = new JumpSprite(this, 2940.0505f, 220.0f, resources.rockRegion, bufferManager);

        // The left and right buttons sit at x 300 and 860, and jump and shoot at x 2940 and 3500,
        // all at y 220 on the HUD.
        shootButton = new ReleaseShotSprite(this, 3500.1367f, 220.0f, resources.hillRegion, bufferManager);

        moveLeftButton = new MoveLeftSprite(this, 300.0f, 220.0f, resources.chestRegion, bufferManager);

        moveRightButton = new MoveRightSprite(this, 860.0032f, 220.0f, resources.ladderRegion, bufferManager);

        shootButton.setScale(1.6f);
        jumpButton.setScale(1.6f);
        moveLeftButton.setScale(1.6f);
        moveRightButton.setScale(1.6f);

        shootButton.setAlpha(0.5f);
        jumpButton.setAlpha(0.5f);
        moveLeftButton.setAlpha(0.5f);
        moveRightButton.setAlpha(0.5f);

        hud.attachChild(jumpButton);
        hud.attachChild(shootButton);
        hud.attachChild(moveLeftButton);
        hud.attachChild(moveRightButton);

    }

    /**
     * Needs starSprites allocated first. It places the stars 130 apart at x 3460, 3590 and 3720,
     * on tile 1.
     */
    private void createHud() {

        hud = new HUD();
        camera.setHUD(hud);

        for (int k = 0; k < starSprites.length; k++) {
            starSprites[k] = new AnimatedSprite(k * 130 + 3460, 2050, resources.starTiles, bufferManager);
            starSprites[k].setCurrentTileIndex(1);
            hud.attachChild(starSprites[k]);
        }

    }

    private void createLivesDisplay() {

        if (levelMode == 0) {

            TimerPrefs prefs = new TimerPrefs();

            // One life back for every five minutes since the saved timestamp
            long timePassed = ( System.currentTimeMillis() - prefs.getTimestamp(activity) ) / 300000L;

            // A stored timestamp of 0 means no timer is running, so no lives are added; the timer
            // is started in spendLife.
            if (timePassed > 0 && prefs.getTimestamp(activity) > 0) {

                // The timestamp is reset to now before the lives are added, so the next
                // five-minute count starts from this moment.
                prefs.saveTimestamp(activity);

                for (int b = 0; b < timePassed; b++) {
                    LivesManager.getInstance(activity).addLife(0);
                }
            }
        }

        float nextSpawn = 100.0f;

        // One icon per life, 100 apart, tagged 1..n; only the first is visible, and the count
        // shows in livesCountText.
        for (int s = 0; s < LivesManager.getInstance(activity).getLives(levelMode); s++) {

            Sprite currentCoin = new DitheredSprite(this, ( nextSpawn ), 2050, resources.lifeRegion, bufferManager);

            currentCoin.setTag(s + 1);
            currentCoin.setScale(1.5f);

            if (s != 0) {
                currentCoin.setVisible(false);
            }

            hud.attachChild(currentCoin);

            nextSpawn += 100;
        }

        // The ten-character initial text sets the buffer size for strings such as "x5".
        livesCountText = new Text(250, 2050, resources.font, "0123456789", bufferManager);
        livesCountText.setText("x" + LivesManager.getInstance(activity).getLives(levelMode));
        livesCountText.setScale(1.5f);
        hud.attachChild(livesCountText);

    }

    private void createBackground() {

        // Editor background region, centred on the camera and scaled 4x.
        background = new SpriteBackground( new Sprite(camera.getCenterX(), camera.getCenterY(), resources.editorBackgroundRegion, bufferManager) );
        background.getSprite().setScale(4);
        setBackground(background);
    }

    private void createGameOverText() {
        gameOverText = new Text(0, 0, resources.font, activity.getString(R.string.game_over), bufferManager);
        gameOverText.setScale(3);
    }

    /**
     * Stops the enemies, shows "game over" at the camera centre, and makes the player's body
     * static and inactive so the move modifiers drive the sprite. The player rises 200 units over
     * 0.5 s, then drops to y -100 over 0.5 s.
     */
    final void onGameOver() {

        if (resources.gameOverSound != null) {
            if (!resources.gameOverSound.isReleased()) {
                resources.gameOverSound.play();
            }
        }

        // The interstitial callback fires 1.5 s later.
        this.engine.registerUpdateHandler(new TimerHandler(1.5f, new InterstitialTimerCallback( this )));

        for (int i = 0; i < enemies.size(); i++) {
            enemies.get(i).stop();
        }

        gameOverText.setPosition(camera.getCenterX(), camera.getCenterY());
        attachChild(gameOverText);

        gameOver = true;

        player.idle();

        player.getBody().setType(BodyType.StaticBody);

        player.getBody().setActive(false);

        MoveModifier move1 = new MoveModifier(0.5f, player.getX(), player.getY(), player.getX(), player.getY() + 200);
        MoveModifier move2 = new MoveModifier(0.5f, player.getX(), player.getY() + 200, player.getX(), -100);

        SequenceEntityModifier modifier = new ClearSceneModifier(this, move1, move2);

        modifier.setAutoUnregisterWhenFinished(true);

        player.registerEntityModifier(modifier);

        // Clears the scene's own handlers, including the physics world. The engine-level timers at
        // 937 and 965 still run.
        this.clearUpdateHandlers();

        this.engine.registerUpdateHandler(new TimerHandler(6.0f, new SceneTimerCallback( this )));

    }

    public void addCollectedCoin() {
        // The HUD picks up the new count on the next frame in onManagedUpdate.
        coinsCollected++;
    }

    @Override
    public SceneType getSceneType() {
        return SceneType.SCENE_GAME;
    }

    @Override
    public void releaseScene() {

        camera.setBoundsEnabled(false);
        camera.setHUD(null);
        camera.setChaseEntity(null);
        camera.setCenter(1920, 1080);

        // Runs the disposal on the engine's update thread instead of the caller's thread.
        this.engine.runOnUpdateThread(new DisposeRunnable(this));

    }

    public Player getPlayer() {
        return player;
    }

    public SpriteBackground getBackgroundSprite() {
        return background;
    }

    @Override
    public IBackground getBackground() {
        return getBackgroundSprite();
    }

    /**
     * Maps the "player" preference to a tiled region and playerVariant. 0 and 2 give variant 1, 1
     * gives variant 2, and any other id returns null with variant 1.
     */
    private ITiledTextureRegion loadPlayerTexture() {

        ITiledTextureRegion playerTexture = null;

        long skinID = PreferenceManager.getDefaultSharedPreferences(activity).getLong("player", 0L);

        if (skinID == 0L) {

            playerTexture = resources.cannonTiles;

            playerVariant = 1;

        } else if (skinID == 1L) {

            playerTexture = resources.bulletTiles;

            playerVariant = 2;

        } else if (skinID == 2L) {

            playerTexture = resources.playerWhiteTiles;

            playerVariant = 1;

        } else {

            playerTexture = null;

            playerVariant = 1;

        }

        return playerTexture;

    }

    /**
     * Maps the "bullet" preference. Ids 0 and 1 are dynamic and id 2 is kinematic, each with its
     * own sound. Other ids return null and leave kinematicBullet and bulletSound unchanged.
     */
    private ITextureRegion loadBulletTexture() {

        ITextureRegion bulletTexture = null;

        long bulletID = PreferenceManager.getDefaultSharedPreferences(activity).getLong(
                "bullet", 0L);

        if (bulletID == 0L) {

            bulletTexture = resources.cloudRegion;

            kinematicBullet = false;

            bulletSound = resources.shootSound;

        } else if (bulletID == 1L) {

            bulletTexture = resources.tile13Region;

            kinematicBullet = false;

            bulletSound = resources.fireShootSound;

        } else if (bulletID == 2L) {

            bulletTexture = resources.editorTileAa33;

            kinematicBullet = true;

            bulletSound = resources.waterShootSound;

        } else {

            bulletTexture = null;

        }

        return bulletTexture;

    }

    /**
     * Only built-in levels cost a life. A stored timestamp of 0 means no regeneration timer is
     * running, so one is started here.
     */
    public void spendLife(int currentLevel) {

        if (levelMode == 0) {

            LivesManager.getInstance(this.activity).removeLife(levelMode);

            final TimerPrefs prefs = new TimerPrefs();

            if (prefs.getTimestamp(activity) == 0) {
                prefs.saveTimestamp(activity);
            }
        }

    }

    public boolean hasStarted() {
        return started;
    }

    /**
     * Order per frame: idle comic, lives and star HUD, progress text, level scripts, movement, and
     * velocity shaping. super runs last, which updates children and scene handlers, including the
     * physics step.
     */
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {

        if (idleSince != -1 && ( System.currentTimeMillis() - idleSince ) >= 9000) {
            if (comicPending) {

                comicPending = false;

                if (comicSprite != null) {
                    comicSprite.setVisible(false);
                    comicText.setVisible(false);
                }

                final String[] comics = activity.getResources().getStringArray(R.array.comics);
                // Picks a random index from 0 to the array length minus 1, inclusive.
                showComic(new Random().nextInt(comics.length));

            }
        }

        if (livesCountText != null) {
            livesCountText.setText("x" + LivesManager.getInstance(activity).getLives(levelMode));
        }

        if (starSprites != null) {

            // Once the third star is lit, all three are, so the check is skipped; stars only turn
            // on, never off.
            if (starSprites[2].getCurrentTileIndex() != 0) {

                if (coinsCollected >= coinsInLevel) {

                    starSprites[2].setCurrentTileIndex(0);
                    starSprites[1].setCurrentTileIndex(0);
                    starSprites[0].setCurrentTileIndex(0);

                } else if (coinsCollected >= ( coinsInLevel * 2 / (float) 3 )) {

                    starSprites[1].setCurrentTileIndex(0);
                    starSprites[0].setCurrentTileIndex(0);

                } else if (coinsCollected >= ( coinsInLevel * .33f )) {

                    starSprites[0].setCurrentTileIndex(0);
                }

            }

        }

        if (coinProgressText != null) {

            coinProgressText.setText(coinsCollected + "/" + coinsInLevel);

        }

        if (player != null) {

            if (levelNumber == 0) {

                // The level 0 finale runs once past x 13000. It stops movement and input, and
                // swaps the regular platforms for the hidden ones. Then it sweeps a trap across x
                // 11500 to 15340 in four 0.7 s passes at heights 1660, 1160, 660 and 160.
                // BlinkPhaseOne follows 0.5 s later.
                if (player.getX() >= 13000 && !triggered) {

                    comicPending = false;

                    triggered = true;

                    player.idle();

                    movingLeft = false;
                    movingRight = false;

                    hud.clearTouchAreas();

                    hud.unregisterTouchArea(shootButton);
                    hud.unregisterTouchArea(moveLeftButton);
                    hud.unregisterTouchArea(moveRightButton);
                    hud.unregisterTouchArea(jumpButton);

                    for (Platform l : platforms) {
                        l.setVisible(false);
                    }

                    for (Platform h : hiddenPlatforms) {
                        h.setVisible(true);
                    }

                    Sprite trapSprite = new Sprite(11500, 0, resources.sweepRegion, bufferManager);

                    trapSprite.setScale(4);

                    attachChild(trapSprite);

                    MoveModifier move1 = new MoveModifier(.7f, 11500, 1660, 15340, 1660);
                    MoveModifier move2 = new MoveModifier(.7f, 15340, 1160, 11500, 1160);
                    MoveModifier move3 = new MoveModifier(.7f, 11500, 660, 15340, 660);
                    MoveModifier move4 = new MoveModifier(.7f, 15340, 160, 11500, 160);

                    SequenceEntityModifier trapMod = new HideSequenceModifier(
                            this, new IEntityModifier[] { move1, move2, move3, move4 }, trapSprite);

                    trapMod.setAutoUnregisterWhenFinished(true);

                    trapSprite.registerEntityModifier(trapMod);

                    this.engine.registerUpdateHandler(new TimerHandler(.5f, new BlinkPhaseOne( this )));

                }

            }

            if (levelNumber == 31) {
                revealHiddenPlatforms();
            }

            if (movingLeft) {
                player.runLeft();
            }

            if (movingRight) {
                player.runRight();
            }

            // Caps upward speed at 60.
            if (player.getBody().getLinearVelocity().y > 60) {
                player.getBody().setLinearVelocity( player.getBody().getLinearVelocity().x, 60);
            }

            // Near the top of a jump, start falling at once

            if (player.getBody().getLinearVelocity().y > 0
                    && player.getBody().getLinearVelocity().y < 6) {
                // For example, an upward speed of 4 becomes -20, while an exact 0 is left alone.
                player.getBody().setLinearVelocity( player.getBody().getLinearVelocity().x, -20);
            }

        }

        super.onManagedUpdate(pSecondsElapsed);
    }

    /**
     * Only the first press matters. It makes the player dynamic, removes the loading label, starts
     * the looping theme, hands the player to every enemy, and spends a life. Returns false, so the
     * event is not consumed.
     */
    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent event) {

        if (event.isActionDown() && !touched) {

            player.getBody().setType(BodyType.DynamicBody);

            hud.detachChild(creatingLevelText);

            touched = true;

            if (themeMusic != null) {
                if (!themeMusic.isPlaying()) {
                    themeMusic.play();
                    themeMusic.setLooping(true);
                }
            }

            for (int h = 0; h < enemies.size(); h++) {
                enemies.get(h).setPlayer(player);
            }

            // Removing the listener keeps later touches from reaching this method at all.
            setOnSceneTouchListener(null);

            started = true;

            spendLife(LivesManager.getInstance(activity).getLives(levelMode));

        }

        return false;
    }

}
