/*
 * When run, sets the body of the stored fixture inactive, so Box2D stops simulating it and
 * reporting its contacts. Box2D locks body changes during a step, so this is a runnable rather
 * than a direct call.
 */
package it.fgs.stickmanworldlostcolors.level;

import com.badlogic.gdx.physics.box2d.Fixture;

class DeactivateBodyRunnable implements Runnable {

	final GameContactListener listener;
	private final Fixture fixture;

	DeactivateBodyRunnable(GameContactListener listener, Fixture fixture) {
		this.listener = listener;
		this.fixture = fixture;
	}

	@Override
	public void run() {
		fixture.getBody().setActive(false);

	}
}
