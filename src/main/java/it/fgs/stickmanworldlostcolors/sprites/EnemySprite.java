package it.fgs.stickmanworldlostcolors.sprites;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import it.fgs.stickmanworldlostcolors.util.LivesManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Collectible sprite that hands out a life on contact with the player and drives the scene's
 * shared hit body.
 */
class EnemySprite extends AnimatedSprite {
	final Hazard scene;

	EnemySprite(final Hazard hazard, float pX, float pY,
			ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		scene = hazard;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		
		// While the spawned body is dynamic, every frame keeps its horizontal speed at 13 in its
		// current direction and adds a downward nudge of 3 to its vertical velocity.
		if (scene.hitBody != null && scene.hitBody.getType() != BodyType.KinematicBody) {
			scene.hitBody.setLinearVelocity(scene.hitBody.getLinearVelocity().x > 0 ? 13 : -13,
			scene.hitBody.getLinearVelocity().y - 3);
		}
		// A kinematic hit body is parked at (-100, -100), stopped and deactivated, so it no longer
		// takes part in the simulation.
		if (scene.hitBody != null && scene.hitBody.getType() == BodyType.KinematicBody) {
			scene.hitBody.setTransform(-100, -100, 0);
			scene.hitBody.setLinearVelocity(0, 0);
			scene.hitBody.setActive(false);
		}
	
		// The visibility check makes the pickup count once; after it is hidden, later overlaps do
		// nothing.
		if (collidesWith(scene.player) && this.isVisible()) {
			scene.loopSound.play();
			this.setVisible(false);
			LivesManager.getInstance(scene.activity).addLife(scene.index);
			scene.spawnPickup();
			// Clearing the shared reference stops the velocity handling above from touching this
			// body on later frames.
			if (scene.hitBody != null) {
				scene.hitBody.setActive(false);
				scene.hitBody = null;
			}
			
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {

		super.preDraw(pGLState, pCamera);

		pGLState.enableDither();
	}
}
