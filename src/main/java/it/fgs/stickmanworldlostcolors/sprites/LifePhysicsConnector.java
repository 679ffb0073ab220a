/*
 * Keeps the life pickup sprite positioned on its Box2D body, leaving rotation unsynced as
 * SpawnLifeModifier registers it, and after each sync advances the platform's camera by a fixed
 * 0.1 s.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsConnector;

class LifePhysicsConnector extends PhysicsConnector {
	final SpawnLifeModifier modifier;

	LifePhysicsConnector(SpawnLifeModifier spawnLifeModifier,
			IEntity pEntity, Body lifeBody, boolean pUpdatePosition,
			boolean pUpdateRotation) {
		super(pEntity, lifeBody, pUpdatePosition, pUpdateRotation);
		modifier = spawnLifeModifier;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		modifier.platform.camera.onUpdate(0.1f);
	}
}
