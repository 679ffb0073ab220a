/*
 * Drives a boss enemy: a scaled, kinematic Box2D body that walks toward the player, a HUD health
 * bar that shrinks on each hit, and a final leap that hides the boss. Each frame, onManagedUpdate
 * latches the game-started flag, starts the fight once the player is close enough, then re-aims
 * the walk at most every 3 s while phase is 1. onHit freezes the boss and sets phase to 0, and a 2
 * s timer callback restores canMove so that a later update resumes walking. When the bar's width
 * reaches 0, the body is disabled and leap runs, which reports the defeat to GameScene.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import it.fgs.stickmanworldlostcolors.level.GameScene;
import it.fgs.stickmanworldlostcolors.scene.ResourceManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class BossSprite extends AnimatedSprite {

	private Body body;
	private Rectangle healthBar;
	private String direction = "left";
	private final float speed = 20f;
	private Player player = null;
	/**
	 * 0 means waiting to start or to resume walking, and 1 means walking and tracking the player;
	 * onHit puts it back to 0.
	 */
	private int phase = 0;

	boolean canTurn = true;
	/**
	 * Cleared by onHit and leap; EnableMoveCallback and ResumeMoveCallback set it again 2 s after
	 * a hit.
	 */
	boolean canMove = true;
	/**
	 * Pixels taken off the 1000-wide health bar per hit, so 10 hits bring it to 0 (1000 - 10 ×
	 * 100).
	 */
	private int shrinkAmount = 100;
	private HUD hud;
	private VertexBufferObjectManager vbom;
	private boolean attacking;
	/**
	 * Guards leap: leap clears it and nothing in this class sets it back, so only the first leap
	 * call does anything.
	 */
	private boolean idle;
	private boolean gameStarted;

	public BossSprite(float pX, float pY,
			VertexBufferObjectManager pVertexBufferObjectManager, Camera camera,
			PhysicsWorld physicsWorld, HUD hud) {
		super(pX, pY, ResourceManager.getInstance().enemyFlyTiles,
				pVertexBufferObjectManager);
		this.setScale(2);
		createPhysics(camera, physicsWorld);
		this.hud = hud;
		this.vbom = pVertexBufferObjectManager;
		attacking = false;
		idle = true;
		gameStarted = false;
	}

	// polygon body scaled to the sprite size (32 pixels per meter)
	private static Body createBody(PhysicsWorld pPhysicsWorld,
			Shape pAreaShape, BodyType pBodyType, FixtureDef pFixtureDef) {
		final float pixelToMeterRatio = 32;
		final float w = pAreaShape.getWidth() / pixelToMeterRatio;
		final float h = pAreaShape.getHeight() / pixelToMeterRatio;

		// Vertex fractions are relative to the sprite's size in meters, giving a box that is
		// narrower than the sprite and not centred on it.
		final Vector2[] vertices = { new Vector2(-0.41406f * w, -0.49219f * h),
				new Vector2(0.32812f * w, -0.49219f * h),
				new Vector2(0.32031f * w, 0.42969f * h),
				new Vector2(-0.41406f * w, 0.42969f * h) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pAreaShape,
				vertices, pBodyType, pFixtureDef);

	}

	private void createPhysics(Camera cam, PhysicsWorld world) {

		// Kinematic, so the body follows the velocities set here and is not pushed by gravity or
		// collisions; density 0, elasticity 0.5, friction 0.
		body = createBody(world, this, BodyType.KinematicBody,
				PhysicsFactory.createFixtureDef(0, 0.5f, 0));

		body.setFixedRotation(true);

		// Position is synced from the body but rotation is not, so the RotationModifier spin in
		// leap is not overwritten.
		world.registerPhysicsConnector(new BossPhysicsConnector(this, this,
				body, true, false, cam));
	}

	private void startTurnCooldown() {
		this.registerUpdateHandler(new TimerHandler(3, new BossTurnCooldownCallback(
				this)));
	}

	/**
	 * Called only while healthBar is null, and creating the bar marks the fight as started, so the
	 * music switch and the tint happen once.
	 */
	private void startBossFight() {

		// stop the theme
		if (ResourceManager.getInstance().themeMusic != null &&
			!ResourceManager.getInstance().themeMusic.isReleased()) {
			ResourceManager.getInstance().themeMusic.pause();
			ResourceManager.getInstance().themeMusic.seekTo(0);
		}

		// start another sound
		if (ResourceManager.getInstance().finalMonsterSound != null
			&& !ResourceManager.getInstance().finalMonsterSound.isReleased()
			&& !ResourceManager.getInstance().finalMonsterSound.isPlaying()) {

			ResourceManager.getInstance().finalMonsterSound.play();
			ResourceManager.getInstance().finalMonsterSound.setLooping(true);
		}

		// tint the background
		GameScene.getInstance().getBackgroundSprite().getSprite()
				.setColor(new Color(1f, 0.47058823529f, 0.47058823529f));

		// Bar in HUD coordinates, 1000 px wide and 40 high; onHit narrows it and onManagedUpdate
		// treats a width of 0 or less as death.
		healthBar = new Rectangle(3260, 1940, 1000, 40, vbom);
		healthBar.setColor(Color.BLACK);

		hud.attachChild(healthBar);
	}

	public void moveRight() {
		direction = "right";
		// Only the horizontal velocity is replaced; the vertical one is kept.
		body.setLinearVelocity(speed, body.getLinearVelocity().y);
		long[] frames = { 125, 125, 125 };

		// restart the walk animation unless it already runs on the right-facing tiles
		if (!this.isAnimationRunning()) {
			// Right-facing walk on tiles 5 to 7, 125 ms each, looping.
			this.animate(frames, 5, 7, true);
		} else if (this.isAnimationRunning() && this.getCurrentTileIndex() < 5) {
			this.animate(frames, 5, 7, true);
		}
	}

	/**
	 * Starts the exit on defeat: shows a still frame, flies the sprite along a three-step path
	 * while spinning it, hides it at the end and reports the defeat. Only the sign of direction
	 * matters: above 0 goes right, 0 or below goes left.
	 */
	public void leap(float direction) {

		if (idle) {

			idle = false;
			attacking = true;

			int mult = direction > 0 ? 1 : -1;

			// Tiles below 3 are the left-facing walk, so 3 is the left-facing still frame and 4
			// the right-facing one, the same pair onHit uses.
			if (this.getCurrentTileIndex() < 3)
				this.setCurrentTileIndex(3);
			else
				this.setCurrentTileIndex(4);

			this.canMove = false;
			float startX = this.getX();
			float startY = this.getY();
			// For mult = 1 from (x, y): 0.3 s to (x+200, y+100), 0.1 s to (x+220, y+120), then 0.6
			// s to (x+420, -60); the 1 s total matches the rotation below.
			MoveModifier move1 = new MoveModifier(0.3f, startX, startY, startX
					+ (200f * mult), startY + 100);
			MoveModifier move2 = new MoveModifier(0.1f, startX + (200f * mult),
					startY + 100, startX + (220f * mult), startY + 120);
			MoveModifier move3 = new MoveModifier(0.6f, startX + (220f * mult),
					startY + 120, startX + (420f * mult), -60);

			// Spins only when the current rotation is a whole number of turns; 720° is two full
			// turns in 1 s, with the direction following mult.
			if (this.getRotation() % 360 == 0) {
				if (mult == 1) {
					this.registerEntityModifier(new RotationModifier(1, 0f,
							720f));
				} else {
					this.registerEntityModifier(new RotationModifier(1, 720f,
							0f));
				}
			}

			SequenceEntityModifier path = new BossHideModifier(this, move1,
					move2, move3);
			path.setAutoUnregisterWhenFinished(true);
			this.registerEntityModifier(path);

			// Reported as the leap starts, not when the path finishes.
			GameScene.getInstance().onBossDefeated(true);
		}
	}

	public void moveLeft() {
		direction = "left";
		body.setLinearVelocity(-speed, body.getLinearVelocity().y);
		long[] frames = { 125, 125, 125 };

		// restart the walk animation unless it already runs on the left-facing tiles
		if (!this.isAnimationRunning()) {
			this.animate(frames, 0, 2, true);
		} else if (this.isAnimationRunning() && this.getCurrentTileIndex() > 2) {
			this.animate(frames, 0, 2, true);
		}
	}

	public void stop() {
		body.setLinearVelocity(0, body.getLinearVelocity().y);
		this.stopAnimation();
	}

	public Body getBody() {
		return body;
	}

	/**
	 * Narrows the bar, freezes the boss on the still frame for its facing side and sets phase 0
	 * with canMove false; after 2 s a callback sets canMove, and the next update with the player
	 * in range walks left again.
	 */
	public void onHit() {

		// There is no bar before startBossFight runs, so earlier hits only stun the boss.
		if (this.healthBar != null) {
			healthBar.setSize(healthBar.getWidth() - shrinkAmount,
					healthBar.getHeight());
		}

		// A tile below 3 means the boss faces left (walk tiles 0 to 2); the branches differ only
		// in the still frame and the callback class, and both callbacks set canMove.
		if (this.getCurrentTileIndex() < 3) {

			this.stopAnimation(3);
			this.stop();
			this.canMove = false;
			phase = 0;
			this.registerUpdateHandler(new TimerHandler(2,
					new EnableMoveCallback(this)));

		} else {

			this.stopAnimation(4);
			this.stop();
			phase = 0;
			this.canMove = false;
			this.registerUpdateHandler(new TimerHandler(2,
					new ResumeMoveCallback(this)));
		}
	}

	public boolean isAttacking() {
		return attacking;
	}

	/**
	 * Per-frame boss logic, run before super.onManagedUpdate advances the animation and modifiers.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		// if game is started
		if (!gameStarted)
			gameStarted = (GameScene.getInstance().hasStarted());

		// health used up: leave the scene
		if (healthBar != null && healthBar.getWidth() <= 0) {
			// This block runs every frame once the bar is empty; leap acts only on its first call
			// because it clears idle.
			body.setActive(false);
			leap(1);
			this.setPosition(getX(), -400);
		}

		// The player is fetched from GameScene on each frame until it returns a non-null one.
		if (this.player == null)
			this.player = GameScene.getInstance().getPlayer();

		if (this.player != null) {

			// if the player collides
			if (this.player.collidesWith(this))
				this.player.onHurt();

			// basic moving
			if (this.player.getX() >= this.getX() - 2000 && phase == 0
					&& canMove && gameStarted) {

				// The range test passes when the player is no more than 2000 px left of the boss
				// or anywhere to its right; with the boss at x=5000, that means player x >= 3000.
				// startBossFight runs only the first time.
				if (healthBar == null)
					startBossFight();

				phase = 1;
				moveLeft();
			}

			// set basic tracking
			if (phase == 1 && gameStarted) {
				// canTurn is cleared here and only set back by BossTurnCooldownCallback after 3 s, so
				// the boss turns toward the player at most once every 3 s.
				if (canTurn) {
					this.canTurn = false;
					startTurnCooldown();

					// direction set
					if (this.player.getX() <= this.getX()) {
						// Equal x counts as the player being on the left.
						this.moveLeft();
					} else {
						this.moveRight();
					}
				}
			}

		}
		super.onManagedUpdate(pSecondsElapsed);

	}

}
