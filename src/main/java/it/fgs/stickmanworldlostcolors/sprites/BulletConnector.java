/*
 * Keeps an enemy bullet sprite aligned with its physics body, hides the sprite once that body has
 * been deactivated, and advances the shooter's camera on every physics update.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;

class BulletConnector extends PhysicsConnector {
	final ShooterEnemy enemy;
	private final Body body;
	private final Sprite sprite;

	BulletConnector(ShooterEnemy enemy, IEntity pEntity, Body pBody,
			boolean pUpdatePosition, boolean pUpdateRotation, Body body, Sprite sprite) {
		super(pEntity, pBody, pUpdatePosition, pUpdateRotation);
		this.enemy = enemy;
		this.body = body;
		this.sprite = sprite;
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (!body.isActive()) {
			sprite.setVisible(false);
		}
		// The camera is advanced by a fixed 0.1 seconds on each update, not by the elapsed time
		// passed in.
		enemy.camera.onUpdate(0.1f);
	}
}
