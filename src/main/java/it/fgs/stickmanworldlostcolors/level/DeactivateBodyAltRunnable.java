/*
 * Deactivates the body that owns the stored fixture when run. Box2D then leaves the body out of
 * simulation and collisions. Box2D locks body changes during a world step, so the change is
 * wrapped to run outside one.
 */
package it.fgs.stickmanworldlostcolors.level;

import com.badlogic.gdx.physics.box2d.Fixture;

class DeactivateBodyAltRunnable implements Runnable {

	final GameContactListener listener;
	private final Fixture fixture;

	DeactivateBodyAltRunnable(GameContactListener listener, Fixture fixture) {
		this.listener = listener;
		this.fixture = fixture;
	}

	@Override
	public void run() {
		fixture.getBody().setActive(false);
	}
}
