/*
 * Defers the removal of one dropped arrow: when its timer fires, it hands the sprite, body and
 * trigger tile captured here to an ArrowRemovalTask. That task then runs on the engine's update
 * thread.
 */
package it.fgs.stickmanworldlostcolors.level;

import com.badlogic.gdx.physics.box2d.Body;

import it.fgs.stickmanworldlostcolors.base.TaggedSprite;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;

class ArrowRemovalTimer implements ITimerCallback {

	private final Sprite sprite;
	private final Body body;
	private final TaggedSprite triggerTile;
	final GameScene owner;
	
	ArrowRemovalTimer(GameScene gameScene, final Sprite sprite, final Body body, final TaggedSprite triggerTile) {
		this.owner = gameScene;
		
		this.sprite = sprite;
		this.body = body;
		this.triggerTile = triggerTile;
	}
	
	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {
		// The handler is not unregistered here. The task receives it and unregisters it in the
		// same update-thread step that detaches the sprite and deactivates the body.
		owner.engine.runOnUpdateThread(new ArrowRemovalTask(this, pTimerHandler, sprite, body, triggerTile));
	}


}
