/*
 * Stand-in for the AndEngine Box2D extension (not the real one): a physics world that always steps
 * by 1 / stepsPerSecond. Elapsed time is added up and as many whole steps are run as it covers;
 * the rest waits for the next update.
 */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
    /** Slack so that frames of 1/60 s in float still give one step each. */
    private static final double TOLERANCE = 1e-6;

    private final double mStepLength;
    private double mAccumulated;

    public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
        super(pGravity, pAllowSleep);
        mStepLength = 1.0 / pStepsPerSecond;
    }

    @Override
    protected void step(final float pSecondsElapsed) {
        mAccumulated += pSecondsElapsed;
        // There is no limit on steps per update here; AndEngine's FixedStepPhysicsWorld caps them.
        while (mAccumulated + TOLERANCE >= mStepLength) {
            stepOnce((float) mStepLength);
            mAccumulated -= mStepLength;
        }
    }
}
