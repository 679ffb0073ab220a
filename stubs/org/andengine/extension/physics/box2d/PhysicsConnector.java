/*
 * Stand-in for the AndEngine Box2D extension (not the real one): ties an entity to a Box2D body.
 * After each physics update the entity is moved to the body's position (metres x 32 = pixels),
 * except while the body is inactive, so a frozen body leaves its entity to other movers. The
 * entity is taken to hang directly under the scene (its parent's frame is the scene's). Rotation
 * is not copied (the game never asks for it).
 */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;

public class PhysicsConnector {
    private final IEntity mEntity;
    private final Body mBody;
    private final boolean mUpdatePosition;

    public PhysicsConnector(final IEntity pEntity, final Body pBody, final boolean pUpdatePosition,
            final boolean pUpdateRotation) {
        mEntity = pEntity;
        mBody = pBody;
        mUpdatePosition = pUpdatePosition;
    }

    IEntity getEntity() {
        return mEntity;
    }

    public Body getBody() {
        return mBody;
    }

    /** Called by the physics world after it has stepped. */
    public void onUpdate(final float pSecondsElapsed) {
        // Inactive bodies are skipped here; AndEngine's connector copies the position regardless.
        if (mUpdatePosition && mBody.isActive()) {
            final Vector2 position = mBody.getPosition();
            mEntity.setPosition(position.x * PhysicsWorld.PIXEL_TO_METER_RATIO,
                    position.y * PhysicsWorld.PIXEL_TO_METER_RATIO);
        }
    }
}
