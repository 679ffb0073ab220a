/*
 * Abstract player sprite with a dynamic polygon body, synced by a PlayerConnector and chased by
 * the camera. Run and idle calls set the body's X velocity and pick the animation. jump() and
 * land() share jumpCharges and jumpStage: land() resets the stage and banks a charge up to 3, and
 * jump() spends one and raises the stage. Subclasses supply onHurt, which the connector calls when
 * the body's Y reaches -20 or below.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import it.fgs.stickmanworldlostcolors.scene.ResourceManager;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Player extends AnimatedSprite
{
	Body body;
	private int jumpCharges = 0;
	private int jumpStage = 0;
	int facing;
	private int variant;
	private Music jumpSound;

	/**
	 * Six vertices are given as fractions of width/32 and height/32, so the hull scales with the
	 * sprite; for example, width 64 gives w 2 and a first vertex X of -0.55556.
	 */
	private static Body createBody(PhysicsWorld physicsWorld, Shape shape, BodyType bodyType, FixtureDef fixtureDef) {
		final float w = shape.getWidth() / 32;
		final float h = shape.getHeight() / 32;
		final Vector2[] playerVectors = {	new Vector2(-0.27778f * w, -0.41361f * h),
											new Vector2(-0.20000f * w, -0.45026f * h),
											new Vector2(0.09444f * w, -0.45026f * h),
											new Vector2(0.17778f * w, -0.42932f * h),
											new Vector2(0.17778f * w, 0.28272f * h),
											new Vector2(-0.27778f * w, 0.28272f * h),
										 };
		return PhysicsFactory.createPolygonBody(physicsWorld, shape, playerVectors, bodyType, fixtureDef);
	}

	private void createPhysics(final Camera camera, PhysicsWorld physicsWorld) {

		this.body = createBody(physicsWorld, this, BodyType.DynamicBody, PhysicsFactory.createFixtureDef(0, 0, 0f));
		this.body.setUserData("player");
		this.body.setFixedRotation(true);

		physicsWorld.registerPhysicsConnector(new PlayerConnector(this, this, this.body, true, false, camera));

	}

	public Player(final float pX, final float pY, final VertexBufferObjectManager pVertexBufferObjectManager, Camera camera, PhysicsWorld physicsWorld, ITiledTextureRegion region, HUD hud, final int pVariant) {
		super(pX, pY, region, pVertexBufferObjectManager);
		this.createPhysics(camera, physicsWorld);
		camera.setChaseEntity(this);
		facing = 1;

		this.variant = pVariant;

		jumpSound = ResourceManager.getInstance().jumpSound;
	}

	public void jump() {
		// With no charge, only the second jump from stage 1 is allowed. Trace after one land():
		// charges 1, stage 0; the first press spends the charge, reaches stage 1 and sets Y
		// velocity to 30; the second press passes with no charge, reaches stage 2, sets 34 and
		// spins; the third press returns.
		if(jumpCharges < 1 && jumpStage == 0) return;
		if(jumpCharges < 1 && jumpStage > 1) return;
		useJumpCharge();

		if(jumpSound != null && !jumpSound.isReleased())
			jumpSound.play();
		if(facing == 1)
			stopAnimation(4);
		else
			stopAnimation(14);

		jumpStage++;
        // Stages past 2 match no case, so a press made with a banked charge at stage 2 or higher
        // keeps the current velocity.
        switch(jumpStage) {
            case 1:
                body.setLinearVelocity(new Vector2(body.getLinearVelocity().x, 30));
                break;
            case 2:
                body.setLinearVelocity(new Vector2(body.getLinearVelocity().x, 34));
                // A two-turn spin over 1 s starts only when rotation is a whole number of turns,
                // such as 0 or 720, not part-way through one.
                if(this.getRotation() % 360.0f == 0) {
                    if(facing == 1)
                        this.registerEntityModifier(new RotationModifier(1, 0, 720));
                    else
                        this.registerEntityModifier(new RotationModifier(1, 720, 0));
                }
                break;
        }

		// Fall back to the standing frame shortly after the jump
		registerUpdateHandler(new TimerHandler(0.8f, new IdleTimerCallback(this)));
	}

	public void runRight() {
		facing = 1;
		body.setLinearVelocity(25, body.getLinearVelocity().y);
		
		final long[] MOVE_DURATIONS = {60, 60, 60, 60, 60, 60, 60, 60};

		// The 8-frame, 60 ms loop on tiles 2 to 9 is restarted only when nothing is playing or the
		// tile is outside that range, so repeated calls keep it running.
		if(!this.isAnimationRunning() || (this.getCurrentTileIndex() > 9 || this.getCurrentTileIndex() < 2))
			this.animate(MOVE_DURATIONS, 2, 9, true);
	}
	
	public void runLeft() {
		facing = 0;
		body.setLinearVelocity(-25, body.getLinearVelocity().y);
		
		final long[] MOVE_DURATIONS = {60, 60, 60, 60, 60, 60, 60, 60};
		
		// Same for the left loop on tiles 12 to 19, but only a tile below 12 forces a restart.
		if(!this.isAnimationRunning() || this.getCurrentTileIndex() < 12)
			this.animate(MOVE_DURATIONS, 12, 19, true);
	}

	public void idle() {
		body.setLinearVelocity(0, body.getLinearVelocity().y);

		final long[] duration = {150, 150};

		// Variant 2 loops a two-frame idle at 150 ms; other variants freeze on tile 10 when facing
		// is 0, or on tile 0 otherwise.
		if(facing == 0) {
            if(this.variant == 2)
                this.animate(duration, 10, 11, true);
            else
                this.stopAnimation(10);
        }
		else {
            if(this.variant == 2)
                this.animate(duration, 0, 1, true);
            else
                this.stopAnimation(0);
        }
	}

	public abstract void onHurt();

	public void land() {
		jumpStage = 0;

		if(jumpCharges < 3)
			jumpCharges++;
	}

	public void useJumpCharge() {
		if(jumpCharges > 0)
			jumpCharges--;
	}

	public Body getBody() {
		return body;
	}
}
