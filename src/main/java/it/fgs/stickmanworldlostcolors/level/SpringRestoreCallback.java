/*
 * Restores spring sn 0.3 seconds after the player, as fixture A, pressed it: it plays the spring
 * sound if loaded and not released, shows the sprite, reactivates its body and returns the
 * animation to tile 0.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

class SpringRestoreCallback implements ITimerCallback {
	final GameContactListener l;
	private final int sn;

	SpringRestoreCallback(final GameContactListener l, final int sn) {
		this.l = l;
		this.sn = sn;
	}

	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {
		// The spent handler is removed first so the engine stops updating it.
		l.s.engine.unregisterUpdateHandler(pTimerHandler);
		if (l.s.resources.springSound != null
				&& !l.s.resources.springSound.isReleased())
			l.s.resources.springSound.play();
		((Sprite) l.s.springSprites.get(sn)).setVisible(true);
		// The body is found through the sprite's physics connector, so sn must index the same
		// spring in springSprites and springAnimations.
		l.s.physicsWorld
				.getPhysicsConnectorManager()
				.findBodyByShape(
						(IEntity) l.s.springSprites.get(sn))
				.setActive(true);
		((AnimatedSprite) l.s.springAnimations
				.get(sn))
				.setCurrentTileIndex(0);
	}
}
