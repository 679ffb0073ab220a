/*
 * Physics connector that first syncs its entity to its Box2D body, then advances the scene camera.
 * The camera update therefore sees the body's new position on every physics update.
 */
package it.fgs.stickmanworldlostcolors.level;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsConnector;

class PhysicsStepConnector extends PhysicsConnector{

    final GameScene scene;

    PhysicsStepConnector(GameScene scene,final IEntity pEntity, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation){
        super(pEntity, pBody, pUpdatePosition, pUpdateRotation);

        this.scene = scene;

    }

    @Override
    public void onUpdate(float pSecondsElapsed) {

        super.onUpdate(pSecondsElapsed);

        // A fixed 0.1 second step is passed instead of pSecondsElapsed, so the camera advances by
        // the same amount whatever the frame time.
        scene.camera.onUpdate(0.1f);


    }

}
