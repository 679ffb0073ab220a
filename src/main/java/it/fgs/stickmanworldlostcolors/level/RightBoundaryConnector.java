/*
 * Physics connector for the right level wall. Besides syncing the wall rectangle to its body, it
 * advances the scene camera on each update.
 */
package it.fgs.stickmanworldlostcolors.level;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsConnector;

class RightBoundaryConnector extends PhysicsConnector {
	
	final BoundaryLoader loader;

	RightBoundaryConnector(BoundaryLoader loader, IEntity pEntity,
			Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
		super(pEntity, pBody, pUpdatePosition, pUpdateRotation);
		this.loader=loader;
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) { 
		super.onUpdate(pSecondsElapsed); 
		// A constant 0.1 s step is used here whatever pSecondsElapsed is.
		loader.scene.camera.onUpdate(0.1f);
	}
}
