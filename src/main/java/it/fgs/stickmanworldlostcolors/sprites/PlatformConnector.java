/*
 * Physics connector for a platform that copies body position, not rotation, onto the sprite, and
 * on every physics update also advances the camera by a fixed 0.1 s instead of the elapsed time.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsConnector;

final class PlatformConnector extends PhysicsConnector
{
	final Platform owner;
	private final Camera camera;

	PlatformConnector(Platform owner, IEntity pItemSync, Body pRectangleBody, boolean pUpdatePosition, boolean pUpdateRotation, Camera camera) {
		super(pItemSync, pRectangleBody, pUpdatePosition, pUpdateRotation);
		this.owner = owner;
		this.camera = camera;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		this.camera.onUpdate(0.1f);
	}
}
