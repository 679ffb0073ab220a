/*
 * Stand-in for the AndEngine Box2D extension (not the real one): a real libGDX Box2D World that is
 * stepped as an update handler, after which every registered connector is updated (in
 * registration order). 32 pixels make one metre.
 *
 * Contacts: changing a body (setType, setActive) while World.step runs aborts the native library,
 * and the game does exactly that in its ContactListener. So beginContact/endContact are recorded
 * and handed to the game's listener only when no Box2D call is running: right after each step, or
 * (for an endContact caused by the game's own setActive/setType between steps) at the next update.
 * preSolve/postSolve stay inside the step. The Contact the game gets is a record whose
 * getFixtureA/getFixtureB/isTouching answer from what was seen; it has no native contact behind it.
 * On the engine the listener runs before the step solves a new contact, so a body it switches off
 * there (setActive(false) in beginContact) never stops the other body: here that body gets back the
 * velocity it had when Box2D found the contact (before the step solved it), plus the step's gravity.
 */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.WorldManifold;

import org.andengine.engine.handler.IUpdateHandler;

import java.util.ArrayDeque;
import java.util.Deque;

public class PhysicsWorld implements IUpdateHandler {
    static final float PIXEL_TO_METER_RATIO = 32f;

    private static final int VELOCITY_ITERATIONS = 8;
    private static final int POSITION_ITERATIONS = 3;

    static {
        // Loads the Box2D natives before the first World.
        Box2D.init();
    }

    private final World mWorld;
    private final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();
    private final Deque<RecordedContact> mPendingContacts = new ArrayDeque<>();
    private ContactListener mContactListener;
    private boolean mUpdating;
    private boolean mDelivering;
    private float mLastTimeStep;

    protected PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
        mWorld = new World(pGravity, pAllowSleep);
        mWorld.setContactListener(new ContactRecorder());
    }

    public void setContactListener(final ContactListener pContactListener) {
        mContactListener = pContactListener;
    }

    public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        mPhysicsConnectorManager.add(pPhysicsConnector);
    }

    public PhysicsConnectorManager getPhysicsConnectorManager() {
        return mPhysicsConnectorManager;
    }

    Body createBody(final BodyDef pBodyDef) {
        return mWorld.createBody(pBodyDef);
    }

    /**
     * Steps the world, hands on the recorded contacts, then updates the connectors. A call made
     * while an update is already running (e.g. from a connector) does nothing: Box2D cannot step
     * inside its own step, and the running update already moves the world on.
     */
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (mUpdating) {
            return;
        }
        mUpdating = true;
        try {
            deliverContacts();
            step(pSecondsElapsed);
            for (final PhysicsConnector connector : mPhysicsConnectorManager.snapshot()) {
                connector.onUpdate(pSecondsElapsed);
            }
            deliverContacts();
        } finally {
            mUpdating = false;
        }
    }

    @Override
    public void reset() {
    }

    /** Moves the world on by pSecondsElapsed; here in one step. */
    protected void step(final float pSecondsElapsed) {
        stepOnce(pSecondsElapsed);
    }

    /** One World.step, then the contacts it reported go to the game's listener. */
    protected final void stepOnce(final float pTimeStep) {
        mLastTimeStep = pTimeStep;
        mWorld.step(pTimeStep, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
        deliverContacts();
    }

    /**
     * Hands every recorded contact to the game's listener, oldest first. Contacts the listener
     * causes itself (an endContact from setActive(false)) are queued and handed on in this same
     * loop, after the listener call that caused them has returned.
     */
    private void deliverContacts() {
        if (mDelivering) {
            return;
        }
        mDelivering = true;
        try {
            while (!mPendingContacts.isEmpty()) {
                final RecordedContact contact = mPendingContacts.removeFirst();
                if (mContactListener == null) {
                    continue;
                }
                if (contact.isTouching()) {
                    final Body bodyA = contact.getFixtureA().getBody();
                    final Body bodyB = contact.getFixtureB().getBody();
                    final boolean activeA = bodyA.isActive();
                    final boolean activeB = bodyB.isActive();
                    mContactListener.beginContact(contact);
                    if (activeB && !bodyB.isActive()) {
                        unstop(bodyA, contact.mVelocityA);
                    }
                    if (activeA && !bodyA.isActive()) {
                        unstop(bodyB, contact.mVelocityB);
                    }
                } else {
                    mContactListener.endContact(contact);
                }
            }
        } finally {
            mDelivering = false;
        }
    }

    /** Gives the body back the velocity it had when the contact began, plus the step's gravity. */
    private void unstop(final Body pBody, final Vector2 pVelocity) {
        if (pBody.isActive()) {
            final Vector2 gravity = mWorld.getGravity();
            pBody.setLinearVelocity(pVelocity.x + gravity.x * mLastTimeStep, pVelocity.y + gravity.y * mLastTimeStep);
        }
    }

    /**
     * The listener Box2D itself calls: it records begin/end and passes pre/postSolve straight on.
     * Box2D finds contacts before it solves the step, so a begin also keeps the two bodies'
     * velocities from before the step.
     */
    private final class ContactRecorder implements ContactListener {
        @Override
        public void beginContact(final Contact pContact) {
            mPendingContacts.addLast(new RecordedContact(mWorld, pContact.getFixtureA(), pContact.getFixtureB(), true));
        }

        @Override
        public void endContact(final Contact pContact) {
            mPendingContacts.addLast(new RecordedContact(mWorld, pContact.getFixtureA(), pContact.getFixtureB(), false));
        }

        @Override
        public void preSolve(final Contact pContact, final Manifold pOldManifold) {
            if (mContactListener != null) {
                mContactListener.preSolve(pContact, pOldManifold);
            }
        }

        @Override
        public void postSolve(final Contact pContact, final ContactImpulse pImpulse) {
            if (mContactListener != null) {
                mContactListener.postSolve(pContact, pImpulse);
            }
        }
    }

    /**
     * A begin (touching) or end (not touching) contact as it was seen. Its native address is 0, so
     * every call that would reach the native contact is refused instead of crashing the JVM.
     */
    private static final class RecordedContact extends Contact {
        private final Fixture mFixtureA;
        private final Fixture mFixtureB;
        private final boolean mTouching;
        /** For a begin: the bodies' velocities when it was recorded. */
        final Vector2 mVelocityA;
        final Vector2 mVelocityB;

        RecordedContact(final World pWorld, final Fixture pFixtureA, final Fixture pFixtureB, final boolean pTouching) {
            super(pWorld, 0);
            mFixtureA = pFixtureA;
            mFixtureB = pFixtureB;
            mTouching = pTouching;
            mVelocityA = pTouching ? pFixtureA.getBody().getLinearVelocity().cpy() : null;
            mVelocityB = pTouching ? pFixtureB.getBody().getLinearVelocity().cpy() : null;
        }

        @Override
        public Fixture getFixtureA() {
            return mFixtureA;
        }

        @Override
        public Fixture getFixtureB() {
            return mFixtureB;
        }

        @Override
        public boolean isTouching() {
            return mTouching;
        }

        private static UnsupportedOperationException noNativeContact() {
            return new UnsupportedOperationException("A contact handed on after the physics step has only its fixtures");
        }

        /**
         * A real Contact answers these from its native contact; this record throws
         * UnsupportedOperationException for each of them.
         */
        @Override
        public WorldManifold getWorldManifold() {
            throw noNativeContact();
        }

        @Override
        public void setEnabled(final boolean pFlag) {
            throw noNativeContact();
        }

        @Override
        public boolean isEnabled() {
            throw noNativeContact();
        }

        @Override
        public int getChildIndexA() {
            throw noNativeContact();
        }

        @Override
        public int getChildIndexB() {
            throw noNativeContact();
        }

        @Override
        public void setFriction(final float pFriction) {
            throw noNativeContact();
        }

        @Override
        public float getFriction() {
            throw noNativeContact();
        }

        @Override
        public void resetFriction() {
            throw noNativeContact();
        }

        @Override
        public void setRestitution(final float pRestitution) {
            throw noNativeContact();
        }

        @Override
        public float getRestitution() {
            throw noNativeContact();
        }

        @Override
        public void ResetRestitution() {
            throw noNativeContact();
        }

        @Override
        public float getTangentSpeed() {
            throw noNativeContact();
        }

        @Override
        public void setTangentSpeed(final float pSpeed) {
            throw noNativeContact();
        }
    }
}
