/*
 * Stand-in for the AndEngine Box2D extension (not the real one): makes fixture definitions and
 * bodies for entities. A body starts at the entity's centre in scene coordinates / 32.
 */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.IEntity;

public final class PhysicsFactory {
    /** Box2D's most vertices per polygon. */
    private static final int MAX_POLYGON_VERTICES = 8;
    /** Shortest side and smallest doubled area (metres) of a triangle Box2D can make a polygon from. */
    private static final float MIN_SIDE = 0.01f;
    private static final float MIN_DOUBLE_AREA = 1e-4f;

    private PhysicsFactory() {
    }

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    /** One box fixture as big as the entity's current (scaled) size. */
    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity, final BodyType pBodyType,
            final FixtureDef pFixtureDef) {
        final float halfWidth = Math.abs(pEntity.getWidth() * pEntity.getScaleX()) / 2 / PhysicsWorld.PIXEL_TO_METER_RATIO;
        final float halfHeight = Math.abs(pEntity.getHeight() * pEntity.getScaleY()) / 2 / PhysicsWorld.PIXEL_TO_METER_RATIO;
        final PolygonShape shape = new PolygonShape();
        shape.setAsBox(halfWidth, halfHeight);
        return createBody(pPhysicsWorld, pEntity, pBodyType, pFixtureDef, shape);
    }

    /**
     * One polygon fixture; pVertices are in metres around the entity's centre. A polygon Box2D
     * cannot make (too few or many points, or no area) is refused with IllegalArgumentException,
     * since the native library would otherwise abort the JVM.
     */
    public static Body createPolygonBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity,
            final Vector2[] pVertices, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        // AndEngine hands the vertices straight to Box2D; this stub checks them first and throws
        // IllegalArgumentException.
        if (!isProperPolygon(pVertices)) {
            throw new IllegalArgumentException("Box2D cannot make a polygon of these " + pVertices.length
                    + " vertices (entity " + pEntity.getWidth() + "x" + pEntity.getHeight() + " px)");
        }
        final PolygonShape shape = new PolygonShape();
        shape.set(pVertices);
        return createBody(pPhysicsWorld, pEntity, pBodyType, pFixtureDef, shape);
    }

    private static Body createBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity, final BodyType pBodyType,
            final FixtureDef pFixtureDef, final Shape pShape) {
        final float[] center = pEntity.getSceneCenterCoordinates();
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        bodyDef.position.set(center[0] / PhysicsWorld.PIXEL_TO_METER_RATIO, center[1] / PhysicsWorld.PIXEL_TO_METER_RATIO);
        final Body body = pPhysicsWorld.createBody(bodyDef);

        // The caller's FixtureDef gets its own shape back afterwards.
        final Shape previousShape = pFixtureDef.shape;
        pFixtureDef.shape = pShape;
        try {
            body.createFixture(pFixtureDef);
        } finally {
            pFixtureDef.shape = previousShape;
            pShape.dispose();
        }
        return body;
    }

    /** 3 to 8 vertices, of which some three make a real triangle. */
    private static boolean isProperPolygon(final Vector2[] pVertices) {
        final int count = pVertices.length;
        if (count < 3 || count > MAX_POLYGON_VERTICES) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            for (int j = i + 1; j < count; j++) {
                for (int k = j + 1; k < count; k++) {
                    final Vector2 a = pVertices[i];
                    final Vector2 b = pVertices[j];
                    final Vector2 c = pVertices[k];
                    final float doubleArea = Math.abs((b.x - a.x) * (c.y - a.y) - (c.x - a.x) * (b.y - a.y));
                    if (doubleArea >= MIN_DOUBLE_AREA && a.dst(b) >= MIN_SIDE && b.dst(c) >= MIN_SIDE
                            && a.dst(c) >= MIN_SIDE) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
