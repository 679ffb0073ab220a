/*
 * Deferred reaction to a bullet striking an enemy whose tag is on fixture A: it plays the stomp
 * sound, clears the enemy's modifiers, makes it jump and deactivates its body.
 */
package it.fgs.stickmanworldlostcolors.level;

import com.badlogic.gdx.physics.box2d.Fixture;


class EnemyHitByBulletRunnable implements Runnable {

	private final String ename;
	private final Fixture x2;
	final GameContactListener l;

	EnemyHitByBulletRunnable(final GameContactListener l, final String ename, final Fixture x2) {
		this.l = l;
		this.ename = ename;
		this.x2 = x2;
	}

	@Override
	public void run() {
		if (l.s.resources.stompSound != null
				&& !l.s.resources.stompSound.isReleased())
			l.s.resources.stompSound.play();
		l.s.enemies.get(Integer.valueOf(ename)).clearModifiers();
		// x2 is the bullet fixture; its x velocity is read when this runs, not at contact time,
		// and is passed to jump.
		l.s.enemies.get(Integer.valueOf(ename)).jump(x2.getBody().getLinearVelocity().x);
		l.s.enemies.get(Integer.valueOf(ename)).getBody().setActive(false);
	}
}
