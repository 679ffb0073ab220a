package it.fgs.stickmanworldlostcolors.level;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * Changes the type of the fixture's body, meant to be posted outside the physics step, where the
 * world is locked and a type change is ignored.
 */
class BodyTypeRunnable implements Runnable {

	private final Fixture fixture;
	private final BodyType type;

	/**
	 * Holds the fixture, not the body; the body is looked up from it only when run.
	 */
	BodyTypeRunnable(Fixture fixture, BodyType type) {
		this.fixture = fixture;
		this.type = type;
	}

	@Override
	public void run() {
		fixture.getBody().setType(type);
	}
}
