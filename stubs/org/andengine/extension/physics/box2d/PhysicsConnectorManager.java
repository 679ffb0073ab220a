/*
 * Stand-in for the AndEngine Box2D extension (not the real one): the connectors registered with a
 * physics world, in registration order.
 */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;

import java.util.ArrayList;
import java.util.List;

public class PhysicsConnectorManager {
    private final List<PhysicsConnector> connectors = new ArrayList<>();

    void add(final PhysicsConnector pConnector) {
        connectors.add(pConnector);
    }

    /** A copy, so connectors may be registered while the list is being walked. */
    List<PhysicsConnector> snapshot() {
        return new ArrayList<>(connectors);
    }

    /** The first connector whose entity is pEntity itself, or null. */
    public PhysicsConnector findPhysicsConnectorByShape(final IEntity pEntity) {
        for (final PhysicsConnector connector : connectors) {
            if (connector.getEntity() == pEntity) {
                return connector;
            }
        }
        return null;
    }

    /** The body of that connector, or null. */
    public Body findBodyByShape(final IEntity pEntity) {
        final PhysicsConnector connector = findPhysicsConnectorByShape(pEntity);
        return connector == null ? null : connector.getBody();
    }
}
