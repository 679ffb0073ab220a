/*
 * A kinematic boss that waits until the game has started and the player is near, then starts the
 * boss fight, walks toward the player and fires randomised bullets. onManagedUpdate drives it each
 * frame: state 0 is idle and state 1 is active. The flags canTurn, canShoot and canAttack are
 * cleared when an action starts, and timer callbacks in this package set them again. takeDamage
 * shortens a HUD health bar; once the bar is empty the body is deactivated and the enemy leaps
 * off-screen once, reporting the boss as defeated.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import it.fgs.stickmanworldlostcolors.level.GameScene;
import it.fgs.stickmanworldlostcolors.scene.ResourceManager;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class ShooterEnemy extends AnimatedSprite {
	private Body body;
	private String direction = "left";
	/**
	 * Horizontal velocity magnitude set on the body by moveLeft and moveRight.
	 */
	private final float speed = 20f;
	private Player player = null;
	/**
	 * 0 means idle or recovering from a hit, 1 means chasing and shooting.
	 */
	private int state = 0;
	/**
	 * Cleared whenever a direction is chosen; ShooterTurnCooldownCallback sets it again after 3
	 * seconds.
	 */
	boolean canTurn = true;
	/**
	 * Cleared on each shot; ShotCooldownCallback sets it again after 1.5 seconds unless the enemy
	 * is jumping.
	 */
	boolean canShoot = true;
	/**
	 * Must be true for state 0 to become 1; takeDamage and jump clear it, and
	 * ShooterAttackReadyCallback sets it again.
	 */
	boolean canAttack = true;
	/**
	 * Width removed from the 1000-wide health bar per hit, so ten hits empty it.
	 */
	private int damage = 100;
	private HUD hud;
	/**
	 * Null until startBossFight runs; its width is the remaining health.
	 */
	private Rectangle healthBar;
	private VertexBufferObjectManager vertexBufferObjectManager;
	/**
	 * Set when the defeat leap starts; ShotCooldownCallback reads it.
	 */
	boolean jumping;
	/**
	 * Lets jump run its body only once.
	 */
	private boolean jumpReady;
	/**
	 * Latches to true once the scene reports that it has started.
	 */
	private boolean started;
	private PhysicsWorld physicsWorld;
	Camera camera;

	public ShooterEnemy(float pX, float pY,
			VertexBufferObjectManager pVertexBufferObjectManager,
			Camera camera, PhysicsWorld physics, HUD hud) {
		super(pX, pY,
				ResourceManager.getInstance().spikeTiles,
				pVertexBufferObjectManager);
		setScale(2);
		// createPhysics runs before the camera and physicsWorld fields are assigned, so it works
		// only from its parameters.
		this.createPhysics(camera, physics);
		this.hud = hud;
		this.vertexBufferObjectManager = pVertexBufferObjectManager;
		jumping = false;
		jumpReady = true;
		started = false;
		this.camera = camera;
		physicsWorld = physics;
	}

	private static Body createBody(final PhysicsWorld physicsWorld,
			final Shape shape, final BodyType bodyType,
			final FixtureDef fixtureDef) {
		// Vertices are given in a 32 by 32 reference box and scaled by the sprite's size; for a
		// 64-wide sprite scaleX is 2, so the left edge is at -13.25 / 32 * 2 ≈ -0.83.
		float WIDTH = 32, HEIGHT = 32, scaleX = shape.getWidth() / WIDTH, scaleY = shape
				.getHeight() / HEIGHT;
		return PhysicsFactory.createPolygonBody(physicsWorld, shape,
				new Vector2[] { new Vector2(-13.25f / WIDTH * scaleX,
						-15.75f / HEIGHT * scaleY),
						new Vector2(10.5f / WIDTH * scaleX, -15.75f / HEIGHT * scaleY),
						new Vector2(10.25f / WIDTH * scaleX, 13.75f / HEIGHT * scaleY),
						new Vector2(-13.25f / WIDTH * scaleX, 13.75f / HEIGHT * scaleY) },
				bodyType, fixtureDef);
	}

	private void createPhysics(final Camera camera,
			final PhysicsWorld physicsWorld) {
		// A kinematic body moves only by the velocities set on it and is not pulled by gravity;
		// the fixture arguments are density 0, elasticity 0.5 and friction 0.
		body = createBody(physicsWorld, this, BodyType.KinematicBody,
				PhysicsFactory.createFixtureDef(0, 0.5f, 0));
		body.setFixedRotation(true);
		// Position follows the body but rotation does not, so the spin added in jump is not
		// overwritten.
		physicsWorld.registerPhysicsConnector(new ShooterCameraConnector(this,
				this, body, true, false, camera));
	}

	private void startTurnCooldown() {
		registerUpdateHandler(new TimerHandler(3f, new ShooterTurnCooldownCallback(this)));
	}

	private void startShotCooldown() {
		registerUpdateHandler(new TimerHandler(1.5f, new ShotCooldownCallback(this)));
	}

	/**
	 * Stops and rewinds the theme, starts the looping boss sound if it is not already playing,
	 * tints the background red, and adds a black 1000 by 40 health bar to the HUD at (3260, 1940);
	 * null or released tracks are skipped.
	 */
	private void startBossFight() {
		if (ResourceManager.getInstance().themeMusic != null) {
			if (!ResourceManager.getInstance().themeMusic.isReleased()) {
				ResourceManager.getInstance().themeMusic.pause();
				ResourceManager.getInstance().themeMusic.seekTo(0);
			}
		}
		if (ResourceManager.getInstance().finalMonsterSound != null) {
			if (!ResourceManager.getInstance().finalMonsterSound
					.isReleased()) {
				if (!ResourceManager.getInstance().finalMonsterSound
						.isPlaying()) {
					ResourceManager.getInstance().finalMonsterSound.play();
					ResourceManager.getInstance().finalMonsterSound
							.setLooping(true);
				}
			}
		}
		GameScene.getInstance().getBackgroundSprite().getSprite()
				.setColor(new Color(1, 0.47058824f, 0.47058824f));
		healthBar = new Rectangle(3260, 1940, 1000, 40,
				vertexBufferObjectManager);
		healthBar.setColor(Color.BLACK);
		hud.attachChild(healthBar);
	}

	/**
	 * Sets the horizontal velocity while keeping the vertical one; the 0–2 walk loop at 125 ms per
	 * frame starts if nothing is animating and restarts while the current tile is below 5.
	 */
	public void moveRight() {
		this.direction = "right";
		this.body.setLinearVelocity(speed, this.body.getLinearVelocity().y);
		final long animSpeed[] = { 125, 125, 125 };
		if (!isAnimationRunning()) {
			this.animate(animSpeed, 0, 2, true);
		} else {
			if (isAnimationRunning() && this.getCurrentTileIndex() < 5) {
				this.animate(animSpeed, 0, 2, true);
			}
		}
	}

	/**
	 * Mirrors moveRight, but a running loop restarts only when the current tile is above 2, for
	 * example the hit frame 3.
	 */
	public void moveLeft() {
		this.direction = "left";
		this.body.setLinearVelocity(-speed, this.body.getLinearVelocity().y);
		final long animSpeed[] = { 125, 125, 125 };
		if (!isAnimationRunning()) {
			this.animate(animSpeed, 0, 2, true);
		} else {
			if (isAnimationRunning() && this.getCurrentTileIndex() > 2) {
				this.animate(animSpeed, 0, 2, true);
			}
		}
	}

	/**
	 * Plays the defeat leap once, through three moves chained in HideAfterJumpModifier, which
	 * hides the enemy at the end. With dif > 0 and a start at (1000, 500), the path goes to (1200,
	 * 600) in 0.3 s, then (1220, 620) in 0.1 s, then (1420, -60) in 0.6 s.
	 */
	public void jump(float dif) {
		if (jumpReady) {
			jumpReady = false;
			jumping = true;
			float direction = 1;
			if (dif > 0) {
				direction = 1;
			} else {
				direction = -1;
			}
			setCurrentTileIndex(3);
			canAttack = false;
			float pos1X = this.getX();
			float pos1Y = this.getY();
			float pos2X = pos1X + 200 * direction;
			float pos2Y = pos1Y + 100;
			float pos3X = pos2X + 20 * direction;
			float pos3Y = pos2Y + 20;
			float pos4X = pos2X + 220 * direction;
			float pos4Y = -60;
			MoveModifier m1 = new MoveModifier(0.3f, pos1X, pos1Y, pos2X,
					pos2Y);
			MoveModifier m2 = new MoveModifier(0.1f, pos2X, pos2Y, pos3X,
					pos3Y);
			MoveModifier m3 = new MoveModifier(0.6f, pos3X, pos3Y, pos4X,
					pos4Y);
			// Spins twice over one second in the direction of travel, only when the current
			// rotation is a multiple of 360 degrees.
			if (this.getRotation() % 360 == 0) {
				if (direction == 1) {
					this.registerEntityModifier(new RotationModifier(1f, 0,
							720));
				} else {
					this.registerEntityModifier(new RotationModifier(1f, 720,
							0));
				}
			}
			SequenceEntityModifier aftermath = new HideAfterJumpModifier(
					this, m1, m2, m3);
			aftermath.setAutoUnregisterWhenFinished(true);
			this.registerEntityModifier(aftermath);
			// Called as the leap starts; jumpReady limits it to one call.
			GameScene.getInstance().onBossDefeated(true);
		}

	}

	/**
	 * Zeroes only the horizontal velocity, keeping vertical motion, and halts the animation.
	 */
	public void stop() {
		this.body.setLinearVelocity(0, this.body.getLinearVelocity().y);
		this.stopAnimation();
	}

	public Body getBody() {
		return this.body;
	}

	/**
	 * Spawns a dynamic bullet 300 units from x in the firing direction, with 350 added to y, and
	 * launches it toward the player with horizontal speed 10 to 49 and vertical speed 10; for
	 * example, direction -1 with nextInt returning 5 gives velocity (-15, 10).
	 */
	public void shootBullet(float direction, float x, float y) {
		final Sprite bullet = new BulletSprite(this,
				(direction < 0) ? x - 300 : x + 300, y + 350,
				ResourceManager.getInstance().cloudRegion,
				this.getVertexBufferObjectManager());
		bullet.setScale(2);
		final Body bulletBody = PhysicsFactory.createBoxBody(physicsWorld, bullet,
				BodyType.DynamicBody, PhysicsFactory
						.createFixtureDef(0, 0, 0));
		bulletBody.setUserData("enembullet");
		bulletBody.setFixedRotation(true);
		physicsWorld.registerPhysicsConnector(new BulletConnector(this,
				bullet, bulletBody, true, false, bulletBody, bullet));
		if (direction < 0) {
			// Turns the bullet graphic to face left.
			bullet.setRotation(180);
		}
		Random rand = new Random();
		bulletBody.setLinearVelocity((direction < 0) ? -rand.nextInt(40)-10
				: rand.nextInt(40)+10, 10);
		GameScene.getInstance().attachChild(bullet);
	}

	/**
	 * Removes one hit from the health bar once the fight has begun, shows hit frame 3, stops,
	 * returns to state 0 and blocks attacks for 1.5 seconds; after that, the proximity check in
	 * onManagedUpdate restarts the chase.
	 */
	public void takeDamage() {
		if (healthBar != null) {
			healthBar.setSize(healthBar.getWidth() - damage,
					healthBar.getHeight());
		}
		this.stopAnimation(3);
		this.stop();
		canAttack = false;
		state = 0;
		registerUpdateHandler(new TimerHandler(1.5f, new ShooterAttackReadyCallback(this)));
	}

	public boolean isJumping() {
		return jumping;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Latched, so hasStarted is no longer queried once it has returned true.
		if (!started) {
			started = GameScene.getInstance().hasStarted();
		}
		if (healthBar != null) {
			// Runs on every update after the bar empties: the body is turned off, jump takes
			// effect only the first time, and y is pinned to -400.
			if (healthBar.getWidth() <= 0) {
				body.setActive(false);
				jump(1);
				this.setPosition(this.getX(), -400);
			}
		}
		// Fetched lazily and retried on each update until the scene returns a player.
		if (player == null) {
			player = GameScene.getInstance().getPlayer();
		}
		if (player != null) {
			// Any overlap with the enemy hurts the player.
			if (player.collidesWith(this)) {
				player.onHurt();
			}
			// Triggers when the player is at most 2000 units to the left or anywhere to the right;
			// for example, an enemy at x 5000 triggers with the player at 3000. The healthBar null
			// check limits startBossFight to the first trigger.
			if (player.getX() >= this.getX() - 2000 && state == 0
					&& canAttack && started) {
				if (healthBar == null)
					startBossFight();
				state = 1;
				moveLeft();
			}
			if (state == 1 && started) {
				// Faces the player at most once per 3-second turn cooldown.
				if (canTurn) {
					canTurn = false;
					startTurnCooldown();
					if (player.getX() <= this.getX()) {
						moveLeft();
					} else {
						moveRight();
					}
				}
				// Fires toward the player's side at most once per 1.5-second shot cooldown.
				if (canShoot) {
					canShoot = false;
					shootBullet(
							(player.getX() < this.getX()) ? -1 : 1,
							this.getX(),
							this.getY());
					startShotCooldown();
				}
			}
		}
		// The base update runs the registered timers and modifiers and advances the animation.
		super.onManagedUpdate(pSecondsElapsed);
	}
}
