/*
 * Timer callback that makes a body start falling once its delay runs out. It stops and removes its
 * own timer, then switches the fixture's body to kinematic with a fixed downward speed.
 */
package it.fgs.stickmanworldlostcolors.level;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class FallingBodyCallback implements ITimerCallback {

	final GameContactListener listener;
	private final Fixture fixture;

	FallingBodyCallback(GameContactListener listener, Fixture fixture) {
		this.listener = listener;
		this.fixture = fixture;
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		pTimerHandler.reset();
		listener.s.engine.unregisterUpdateHandler(pTimerHandler);

		fixture.getBody().setType(BodyType.KinematicBody);
		// A kinematic body ignores gravity and forces, so it keeps moving straight down at 20
		// units per second.
		fixture.getBody().setLinearVelocity(0, -20);
	}
}
