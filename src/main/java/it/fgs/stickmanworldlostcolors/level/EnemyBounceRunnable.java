/*
 * Handles a stomp outside the physics step: it plays the stomp sound if it is loaded and not
 * released, bounces the player, freezes the enemy, then hides it one second later through
 * HideSpriteCallback.
 */
package it.fgs.stickmanworldlostcolors.level;


import org.andengine.engine.handler.timer.TimerHandler;

class EnemyBounceRunnable implements Runnable {
	private final String ename;
	final GameContactListener l;

	EnemyBounceRunnable(final GameContactListener l, final String ename) {
		this.l = l;
		this.ename = ename;
	}

	@Override
	public void run() {
		if (l.s.resources.stompSound != null
				&& !l.s.resources.stompSound.isReleased())
			l.s.resources.stompSound.play();
		// Only the vertical velocity changes, to 8; horizontal motion is kept.
		l.s.player.getBody().setLinearVelocity(
				l.s.player.getBody().getLinearVelocity().x, 8);
		// ename must be a decimal index; each lookup parses it again.
		l.s.enemies.get(Integer.valueOf(ename))
				.stopAnimation(3);
		l.s.enemies.get(Integer.valueOf(ename))
				.clearModifiers();
		l.s.enemies.get(Integer.valueOf(ename))
				.getBody().setActive(false);
		l.s.engine.registerUpdateHandler(new TimerHandler(1.0f, new HideSpriteCallback(this, ename)));
	}
}
