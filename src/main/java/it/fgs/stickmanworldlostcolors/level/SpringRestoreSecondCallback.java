/*
 * Undoes a spring press where the player was fixture B: after 0.3 seconds it plays the spring
 * sound when available, makes the sprite visible, reactivates the spring body and sets the
 * animation back to tile 0.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

class SpringRestoreSecondCallback implements ITimerCallback {
	final GameContactListener l;
	private final int sn;

	SpringRestoreSecondCallback(final GameContactListener l, final int sn) {
		this.l = l;
		this.sn = sn;
	}

	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {
		// Unregistering first stops the engine from keeping this finished handler.
		l.s.engine.unregisterUpdateHandler(pTimerHandler);
		if (l.s.resources.springSound != null
				&& !l.s.resources.springSound.isReleased())
			l.s.resources.springSound.play();
		((Sprite) l.s.springSprites.get(sn)).setVisible(true);
		// The spring body is located from the sprite through its physics connector; sn must match
		// in springSprites and springAnimations.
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
