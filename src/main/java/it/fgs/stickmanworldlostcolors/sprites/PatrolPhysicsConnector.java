/*
 * Syncs the patrol sprite's position from its Box2D body on each physics update, leaving rotation
 * unsynced as PatrolSprite registers it, then advances the camera by a fixed 0.1 s step instead of
 * the elapsed time.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsConnector;

class PatrolPhysicsConnector extends PhysicsConnector {
	final PatrolSprite sprite;
	private final Camera camera;

	PatrolPhysicsConnector(PatrolSprite patrolSprite, IEntity pEntity,
			Body pBody, boolean pUpdatePosition, boolean pUpdateRotation,
			Camera camera) {
		super(pEntity, pBody, pUpdatePosition, pUpdateRotation);
		sprite = patrolSprite;
		this.camera = camera;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		camera.onUpdate(0.1f);
	}
}
