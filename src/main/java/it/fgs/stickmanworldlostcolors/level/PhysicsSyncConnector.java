/*
 * A physics connector that, besides syncing its entity to its body, steps the scene's physics
 * world on every update.
 */
package it.fgs.stickmanworldlostcolors.level;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsConnector;

class PhysicsSyncConnector extends PhysicsConnector {

	final GameScene owner;
	
	PhysicsSyncConnector(GameScene gameScene, IEntity pEntity, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
		super(pEntity, pBody, pUpdatePosition, pUpdateRotation);
		this.owner = gameScene;
	}

	@Override
    public void onUpdate(final float pSecondsElapsed){
        super.onUpdate(pSecondsElapsed);
        // The world advances by a fixed 0.1 s regardless of pSecondsElapsed. Each registered
        // connector of this type adds one such step per frame.
        owner.physicsWorld.onUpdate(0.1f);
    }
}
