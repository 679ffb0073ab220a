/*
 * Physics connector for the left level wall. After the usual body-to-entity sync, it also steps
 * the scene camera.
 */
package it.fgs.stickmanworldlostcolors.level;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsConnector;

class LeftBoundaryConnector extends PhysicsConnector {

	final BoundaryLoader loader;

	LeftBoundaryConnector(BoundaryLoader loader, IEntity pEntity,
			Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
		super(pEntity, pBody, pUpdatePosition, pUpdateRotation);
		this.loader=loader;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) { 
		super.onUpdate(pSecondsElapsed); 
		// The camera is stepped by a fixed 0.1 s, not by the frame's elapsed time.
		loader.scene.camera.onUpdate(0.1f);
	}
}
