package it.fgs.stickmanworldlostcolors.level;

import com.badlogic.gdx.physics.box2d.Body;

import it.fgs.stickmanworldlostcolors.base.TaggedSprite;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.adt.color.Color;

/**
 * Removes the arrow, disables its body and re-arms the tile that dropped it.
 */
class ArrowRemovalTask implements Runnable {

	final ArrowRemovalTimer owner;
	private final TimerHandler timer;
	private final Sprite sprite;
	private final Body body;
	private final TaggedSprite triggerTile;
	
	ArrowRemovalTask(ArrowRemovalTimer arrowRemovalTimer, TimerHandler timerHandler, Sprite sprite, Body body, TaggedSprite triggerTile) {
		this.owner = arrowRemovalTimer;
		this.timer = timerHandler;
		this.sprite = sprite;
		this.body = body;
		this.triggerTile = triggerTile;
	}
	
	@Override
	public void run() {
		owner.owner.engine.unregisterUpdateHandler(timer);
		owner.owner.detachChild(sprite);
		// Deactivating rather than destroying the body leaves it in the world but out of the
		// simulation.
		body.setActive(false);
		
		// Restores the tag and white tint so the tile can drop an arrow again.
		triggerTile.setTagName("arrow");
		triggerTile.setColor(Color.WHITE);	
		
	}
}
