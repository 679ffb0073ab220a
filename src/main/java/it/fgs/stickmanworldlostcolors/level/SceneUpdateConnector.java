/*
 * Physics connector that runs the base update between the entity and its Box2D body. After that,
 * it also advances the level camera by a fixed 0.1 second step, whatever the real elapsed time.
 */
package it.fgs.stickmanworldlostcolors.level;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsConnector;

class SceneUpdateConnector extends PhysicsConnector {

    final LevelEntityLoader owner;

    SceneUpdateConnector(LevelEntityLoader loader, IEntity pEntity, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
        super(pEntity, pBody, pUpdatePosition, pUpdateRotation);
        this.owner = loader;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        super.onUpdate(pSecondsElapsed);
        owner.level.camera.onUpdate(0.1F);
    }
}
