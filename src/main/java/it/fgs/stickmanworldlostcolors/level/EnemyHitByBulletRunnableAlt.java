/*
 * Performs the same reaction as EnemyHitByBulletRunnable for contacts where the enemy tag sits on
 * fixture B, so the bullet is fixture A.
 */
package it.fgs.stickmanworldlostcolors.level;

import com.badlogic.gdx.physics.box2d.Fixture;


class EnemyHitByBulletRunnableAlt implements Runnable {

	private final String ename;
	private final Fixture x1;
	final GameContactListener l;

	EnemyHitByBulletRunnableAlt(final GameContactListener l, final String ename, final Fixture x1) {
		this.l = l;
		this.ename = ename;
		this.x1 = x1;
	}

	@Override
	public void run() {
		if (l.s.resources.stompSound != null
				&& !l.s.resources.stompSound.isReleased())
			l.s.resources.stompSound.play();
		l.s.enemies.get(Integer.valueOf(ename)).clearModifiers();
		// The jump takes the x velocity of fixture A's body, read at run time; ename is parsed
		// again for each lookup.
		l.s.enemies.get(Integer.valueOf(ename)).jump(x1.getBody().getLinearVelocity().x);
		l.s.enemies.get(Integer.valueOf(ename)).getBody().setActive(false);
	}
}
