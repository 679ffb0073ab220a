/*
 * Syncs the player sprite's position from its body, advances the camera by a fixed 0.1 s per
 * update, and watches for a fall.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsConnector;

final class PlayerConnector extends PhysicsConnector
{
	final Player owner;
	private final Camera camera;

	PlayerConnector(Player owner, IEntity pItemSync, Body pRectangleBody, boolean pUpdatePosition, boolean pUpdateRotation, Camera camera) {
		super(pItemSync, pRectangleBody, pUpdatePosition, pUpdateRotation);
		this.owner = owner;
		this.camera = camera;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		this.camera.onUpdate(0.1f);

		// Checked on every update, so onHurt can run repeatedly while the body stays this low.
		if(owner.body.getPosition().y <= -20)
			owner.onHurt();
	}
}
