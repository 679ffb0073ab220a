/*
 * Syncs the shooter enemy's sprite to its body through the base connector, then advances the given
 * camera by a fixed 0.1 seconds on every physics update, whatever elapsed time is passed in.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsConnector;

class ShooterCameraConnector extends PhysicsConnector {
	private final Camera camera;
	final ShooterEnemy enemy;

	ShooterCameraConnector(ShooterEnemy enemy, final IEntity pEntity,
			final Body pBody,
			final boolean pUpdatePosition, final boolean pUpdateRotation,
			final Camera camera) {
		super(pEntity, pBody, pUpdatePosition, pUpdateRotation);
		this.enemy = enemy;
		this.camera = camera;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		this.camera.onUpdate(0.1f);
	}
}
