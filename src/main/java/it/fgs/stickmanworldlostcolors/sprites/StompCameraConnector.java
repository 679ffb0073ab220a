/*
 * Physics connector for a StompEnemy that copies body state onto the synced entity as its flags
 * direct, then advances the camera by a fixed 0.1 s on every update instead of the elapsed
 * seconds.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsConnector;

final class StompCameraConnector extends PhysicsConnector
{
	final StompEnemy owner;
	private final Camera camera;

	StompCameraConnector(StompEnemy owner, IEntity pItemSync, Body pRectangleBody, boolean pUpdatePosition, boolean pUpdateRotation, Camera camera) {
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
