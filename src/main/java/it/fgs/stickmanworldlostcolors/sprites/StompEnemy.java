/*
 * A dynamic boss that waits for the game to start and the player to come near, then starts the
 * boss fight and walks toward the player, choosing a side again every 3 seconds. It is beaten by
 * stomping: a player overlapping it from high enough bounces sideways and removes a tenth of the
 * health bar, while other contact hurts the player. Falling below y -20 empties the bar. An empty
 * bar deactivates the body and starts a one-time leap off-screen that reports the boss defeated.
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
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class StompEnemy extends AnimatedSprite {
	private Body body;
	private String direction = "left";
	private final float speed = 20f;
	private Player player = null;
	/**
	 * 0 means idle or stunned after a stomp, 1 means chasing.
	 */
	private int state = 0;
	/**
	 * Cleared on each direction choice, after which startTurnCooldown schedules a 3-second timer.
	 */
	boolean canTurn = true;
	/**
	 * Must be true for state 0 to become 1; a stomp and jump both clear it.
	 */
	boolean canAttack = true;
	/**
	 * Width removed from the 1000-wide bar per stomp, so ten stomps empty it.
	 */
	private int damage = 100;
	private HUD hud;
	/**
	 * Created by startBossFight; null before the fight begins.
	 */
	private Rectangle healthBar;
	private VertexBufferObjectManager vertexBufferObjectManager;
	/**
	 * Limits jump to a single run.
	 */
	private boolean jumpReady;
	private boolean started;

	public StompEnemy(float pX, float pY,
			VertexBufferObjectManager pVertexBufferObjectManager,
			Camera camera, PhysicsWorld physics, HUD hud) {
		super(pX, pY, ResourceManager.getInstance().enemyBigTiles,
				pVertexBufferObjectManager);
		// Built from the parameters before the other fields are assigned.
		this.createPhysics(camera, physics);
		this.hud = hud;
		this.vertexBufferObjectManager = pVertexBufferObjectManager;
		jumpReady = true;
		started = false;
	}

	private static Body createBody(final PhysicsWorld physicsWorld,
			final Shape shape, final BodyType bodyType,
			final FixtureDef fixtureDef) {
		// Uses the same 32 by 32 reference outline scaled to the sprite size; a 96 by 64 sprite
		// gives scaleX 3 and scaleY 2.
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
		// A dynamic body, unlike the shooter's, so gravity and contacts act on it; the fixture
		// arguments are density 0, elasticity 0.5 and friction 0.
		this.body = createBody(physicsWorld, this, BodyType.DynamicBody,
				PhysicsFactory.createFixtureDef(0, 0.5f, 0));
		this.body.setFixedRotation(true);
		// Position is synced from the body but rotation is not, so the spin added in jump stays
		// visible.
		physicsWorld.registerPhysicsConnector(new StompCameraConnector(this, this,
				body, true, false, camera));

	}

	private void startTurnCooldown() {
		registerUpdateHandler(new TimerHandler(3f, new StompTurnCooldownCallback(this)));
	}

	/**
	 * Pauses and rewinds the theme, starts the looping boss sound if it is idle, tints the
	 * background red, and adds the black 1000 by 40 health bar to the HUD.
	 */
	private void startBossFight() {
		if (ResourceManager.getInstance().themeMusic != null) {
			if (!ResourceManager.getInstance().themeMusic
					.isReleased()) {
				ResourceManager.getInstance().themeMusic.pause();
				ResourceManager.getInstance().themeMusic
						.seekTo(0);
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
	 * The right-facing walk uses tiles 5–7; a running loop restarts only while a tile below 5 is
	 * showing, so repeated calls keep the same loop going.
	 */
	public void moveRight() {
		if (!this.direction.equals("right")) {
			this.direction = "right";
		}
		this.body.setLinearVelocity(speed, this.body.getLinearVelocity().y);
		final long animSpeed[] = { 125, 125, 125 };
		if (!isAnimationRunning()) {
			this.animate(animSpeed, 5, 7, true);
		} else {
			if (isAnimationRunning() && this.getCurrentTileIndex() < 5) {
				this.animate(animSpeed, 5, 7, true);
			}
		}
	}

	/**
	 * The left-facing walk uses tiles 0–2 and restarts only when a tile above 2 is showing.
	 */
	public void moveLeft() {
		if (!this.direction.equals("left")) {
			this.direction = "left";
		}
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
	 * Defeat leap, run once: shows frame 3 if the current tile is below 3 and frame 4 otherwise,
	 * then follows the same three-step path as the shooter, ending at y -60, with
	 * HideOnFinishModifier wrapping the moves, and reports the boss defeated.
	 */
	public void jump(float dif) {
		if (jumpReady) {
			jumpReady = false;
			float direction = 1;
			if (dif > 0) {
				direction = 1;
			} else {
				direction = -1;
			}
			if (this.getCurrentTileIndex() < 3) {
				this.setCurrentTileIndex(3);
			} else {
				this.setCurrentTileIndex(4);
			}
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
			if (this.getRotation() % 360 == 0) {
				if (direction == 1) {
					this.registerEntityModifier(new RotationModifier(1f, 0,
							720));
				} else {
					this.registerEntityModifier(new RotationModifier(1f, 720,
							0));
				}
			}
			SequenceEntityModifier aftermath = new HideOnFinishModifier(
					this, m1, m2, m3);
			aftermath.setAutoUnregisterWhenFinished(true);
			this.registerEntityModifier(aftermath);
			GameScene.getInstance().onBossDefeated(true);
		}
	}

	/**
	 * Zeroes only the horizontal velocity and halts the animation.
	 */
	public void stop() {
		this.body.setLinearVelocity(0, this.body.getLinearVelocity().y);
		this.stopAnimation();
	}

	public Body getBody() {
		return this.body;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (!started) {
			// Latched, so hasStarted stops being queried once it returns true.
			started = GameScene.getInstance().hasStarted();
		}
		// Falling below y -20 empties the bar, but only once the fight has created it.
		if (this.getY() < -20) {
			if (healthBar != null) {
				healthBar.setWidth(0);
			}
		}
		if (healthBar != null) {
			// Runs on every update once the bar is empty: the body is turned off, jump takes
			// effect once, and y is pinned to -400.
			if (healthBar.getWidth() <= 0) {
				body.setActive(false);
				jump(1);
				this.setPosition(this.getX(), -400);
			}
		}
		// Fetched lazily and retried until the scene returns a player.
		if (player == null) {
			player = GameScene.getInstance().getPlayer();
		}
		if (player != null) {
			if (player.collidesWith(this)) {
				// Player landed on top: bounce the player away and take damage
				if (player.getY() >= this.getY() + 250) {
					Random rand = new Random();
					// nextInt() % 2 is 0 for even values and ±1 for odd ones, so even draws bounce
					// the player at -40 and odd draws at 40, both with vertical speed 20.
					player.getBody().setLinearVelocity((rand.nextInt() % 2 == 0) ? -40 : 40, 20);
					healthBar.setSize(healthBar.getWidth() - damage,
							healthBar.getHeight());
					// A tile below 3 means the left tiles are showing; the stun frame follows
					// that, 3 or 4, and each case schedules its own 2-second timer callback.
					if (this.getCurrentTileIndex() < 3) {
						this.stopAnimation(3);
						this.stop();
						canAttack = false;
						state = 0;
						registerUpdateHandler(new TimerHandler(2.0f, new ArmTimerCallback(this)));
					} else {
						this.stopAnimation(4);
						this.stop();
						state = 0;
						canAttack = false;
						registerUpdateHandler(new TimerHandler(2.0f, new ReleaseTimerCallback(this)));
					}
				} else if (player.getBody().isActive()) {
					player.onHurt();
				}
			}
			// Triggers when the player is at most 2000 units to the left or anywhere to the right;
			// for example, an enemy at x 5000 triggers with the player at x 3000. The null check
			// limits startBossFight to the first trigger.
			if (player.getX() >= this.getX() - 2000 && state == 0
					&& canAttack && started) {
				if (healthBar == null)
					startBossFight();
				state = 1;
				moveLeft();
			}
			if (state == 1 && started) {
				// Chooses a direction again at most once per 3-second cooldown.
				if (canTurn) {
					canTurn = false;
					startTurnCooldown();
					if (player.getX() <= this.getX()) {
						moveLeft();
					} else {
						moveRight();
					}
				}
			}
		}
		// The base update runs the registered timers and modifiers and advances the animation.
		super.onManagedUpdate(pSecondsElapsed);
	}
}
