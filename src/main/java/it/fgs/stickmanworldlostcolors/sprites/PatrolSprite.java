/*
 * Drives a patrolling enemy on a dynamic, non-rotating Box2D box that walks left or right at speed
 * 11 using the flag tiles. Once setPlayer has been called, onManagedUpdate starts it walking left
 * the first time the player is within 3000 px to its left or anywhere to its right. After that,
 * only outside calls to moveLeft, moveRight, reverse or stop change its course. jump plays a
 * scripted spinning arc and hides the sprite at the end.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import it.fgs.stickmanworldlostcolors.scene.ResourceManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PatrolSprite extends AnimatedSprite {

	private Body body;
	/**
	 * Holds "left" or "right"; reverse reads it to pick the opposite walk.
	 */
	private String direction = "left";
	private final float speed = 11f;
	private Player player;
	private boolean active = true;
	/**
	 * 0 until the player first comes in range, then 1; nothing in this class sets it back, so the
	 * automatic start happens once.
	 */
	private int state = 0;
	@SuppressWarnings("unused")
	private PhysicsWorld world;
	@SuppressWarnings("unused")
	private Camera camera;

	public PatrolSprite(float pX, float pY,
			VertexBufferObjectManager pVertexBufferObjectManager, Camera camera,
			PhysicsWorld physicsWorld) {
		super(pX, pY, ResourceManager.getInstance().flagTiles,
				pVertexBufferObjectManager);
		createPhysics(camera, physicsWorld);
		world = physicsWorld;
		this.camera = camera;
	}

	private void createPhysics(Camera cam, PhysicsWorld world) {

		// Dynamic, so gravity and collisions act on it; moveLeft and moveRight replace only the x
		// velocity.
		body = PhysicsFactory.createBoxBody(world, this, BodyType.DynamicBody,
				PhysicsFactory.createFixtureDef(0, 0.5f, 0));

		body.setFixedRotation(true);

		world.registerPhysicsConnector(new PatrolPhysicsConnector(this, this,
				body, true, false, cam));
	}

	public void moveRight() {
		direction = "right";
		body.setLinearVelocity(speed, body.getLinearVelocity().y);
		long[] frames = { 125, 125, 125 };
		// Both walk directions loop the same tiles, 0 to 2, at 125 ms each.
		this.animate(frames, 0, 2, true);
	}

	/**
	 * Same path as BossSprite.leap: for direction > 0 from (x, y), 0.3 s to (x+200, y+100), 0.1 s
	 * to (x+220, y+120), then 0.6 s to (x+420, -60), moving the entity directly; 0 or below
	 * mirrors it leftward.
	 */
	public void jump(float direction) {
		int mult = direction > 0 ? 1 : -1;
		float startX = this.getX();
		float startY = this.getY();
		MoveModifier move1 = new MoveModifier(0.3f, startX, startY, startX
				+ (200f * mult), startY + 100);
		MoveModifier move2 = new MoveModifier(0.1f, startX + (200f * mult),
				startY + 100, startX + (220f * mult), startY + 120);
		MoveModifier move3 = new MoveModifier(0.6f, startX + (220f * mult),
				startY + 120, startX + (420f * mult), -60);

		if (this.getRotation() % 360 == 0) {
			if (mult == 1) {
				this.registerEntityModifier(new RotationModifier(1, 0f, 720f));
			} else {
				this.registerEntityModifier(new RotationModifier(1, 720f, 0f));
			}
		}

		SequenceEntityModifier path = new HideAfterPathModifier(this, move1,
				move2, move3);
		path.setAutoUnregisterWhenFinished(true);
		this.registerEntityModifier(path);

	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	public void moveLeft() {
		direction = "left";
		body.setLinearVelocity(-speed, body.getLinearVelocity().y);
		long[] frames = { 125, 125, 125 };
		this.animate(frames, 0, 2, true);
	}

	public void stop() {
		body.setLinearVelocity(0, body.getLinearVelocity().y);
		this.stopAnimation();
	}

	public Body getBody() {
		return body;
	}

	public void clearModifiers() {
		this.clearEntityModifiers();
	}

	public void reverse() {
		if (direction.equals("left"))
			moveRight();
		else if (direction.equals("right"))
			moveLeft();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (this.player != null) {
			// set the patrol's direction
			if (this.player.getX() >= this.getX() - 3000) {
				if (state == 0) {
					state = 1;
					moveLeft();

				}
			}
		}
		super.onManagedUpdate(pSecondsElapsed);

	}

}
