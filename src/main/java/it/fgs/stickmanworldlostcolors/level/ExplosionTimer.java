/*
 * Runs one explosion centred at (startX, startY). It disables the platform at the exact centre and
 * blasts along the same column and row within 384 units. TNT tiles it meets are armed for their
 * own delayed explosion. It hurts the player inside a slightly wider box and disables enemies
 * inside a narrower one. Chained explosions come back through TntDetonateColumn and
 * TntDetonateRow, which call the scene's explodeAt.
 */
package it.fgs.stickmanworldlostcolors.level;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.List;

import it.fgs.stickmanworldlostcolors.sprites.Platform;
import it.fgs.stickmanworldlostcolors.sprites.PatrolSprite;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class ExplosionTimer implements ITimerCallback {

	private final float startX;
	private final float startY;
	
	final GameScene owner;
	
	ExplosionTimer(GameScene gameScene, final float x, final float y) {
		this.owner = gameScene;
		
		this.startX = x;
		this.startY = y;
		
		
	}
	
	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {
		// This is a one-shot handler; removing it first keeps the explosion from repeating.
		owner.engine.unregisterUpdateHandler(pTimerHandler);
		for(Platform platform : owner.platforms) {
			// Matching uses exact float equality, so only platforms sitting on the same grid line
			// as the centre count. The centre check comes first, so a TNT tile at the exact centre
			// is simply disabled rather than re-armed.
			if(platform.getX() == startX && platform.getY() == startY) {
				/** Colonna centrale **/
				platform.getBody().setActive(false);
				platform.setVisible(false);
				List<Body> destroyLinkedBodies = platform.getBodies();
				if(destroyLinkedBodies != null && destroyLinkedBodies.size() > 0) {
					for(int destroyId = 0; destroyId < destroyLinkedBodies.size(); destroyId++) {
						destroyLinkedBodies.get(destroyId).setActive(false);
					}
				}
			} else if(platform.getX() == startX && platform.getY() <= (startY + (384)) && platform.getY() >= (startY - (384))) {
				/** Colonna **/
				if(platform.getBody().getUserData().equals("tnt")) {
					// For a centre at (0, 0), a platform at (0, 256) is in the column and one at
					// (0, 512) is not. Only TNT whose getRemaining() is 1 is armed; TNT with any
					// other count is left as it is.
					if(platform.getRemaining() == 1) {
						platform.resetRemaining();
						platform.setCurrentTileIndex(2);
						// The TNT explodes 0.1 s later through TntDetonateColumn, at its own
						// position. This is how one blast spreads along a line of TNT.
						owner.engine.registerUpdateHandler(new TimerHandler(0.1f, new TntDetonateColumn(this, platform)));
					}
				} else {
					// Ordinary platforms in range lose their main body, their visibility and every
					// linked body. A null or empty linked list is skipped.
					platform.getBody().setActive(false);
					platform.setVisible(false);
					List<Body> shutDownBodies = platform.getBodies();
					if(shutDownBodies != null && shutDownBodies.size() > 0) {
						for(int destroyId = 0; destroyId < shutDownBodies.size(); destroyId++) {
							shutDownBodies.get(destroyId).setActive(false);
						}
					}
				}
			} else if(platform.getY() == startY && platform.getX() <= (startX + (384)) && platform.getX() >= (startX - (384))) {
				/** Riga **/
				if(platform.getBody().getUserData().equals("tnt")) {
					// This is the same handling as the column, but applied to platforms at the
					// same y within 384 units along x. These are handed to TntDetonateRow.
					if(platform.getRemaining() == 1) {
						platform.resetRemaining();
						platform.setCurrentTileIndex(2);
						owner.engine.registerUpdateHandler(new TimerHandler(0.1f, new TntDetonateRow(this, platform)));
					}
				} else {
					platform.getBody().setActive(false);
					platform.setVisible(false);
					List<Body> shutDownBodies = platform.getBodies();
					if(shutDownBodies != null && shutDownBodies.size() > 0) {
						for(int destroyId = 0; destroyId < shutDownBodies.size(); destroyId++) {
							shutDownBodies.get(destroyId).setActive(false);
						}
					}
				}
			}
		}
		// The player's box is ±390 on x and ±395 on y, slightly wider than the platform reach of
		// 384.
		if(owner.player.getX() >= startX - (390) && owner.player.getX() <= startX + (390) && owner.player.getY() >= startY - (395) && owner.player.getY() <= startY + (395)) {
			owner.player.onHurt();
		}
		// Enemies are hit in a flatter box: ±384 on x but only ±192 on y.
		for(int obstID = 0; obstID < owner.enemies.size(); obstID++) {
			final PatrolSprite checkSprite = owner.enemies.get(obstID);
			/** Distruttore di mostri **/
			
			if(checkSprite.getX() >= startX - (384) && checkSprite.getX() <= startX + (384) && checkSprite.getY() >= startY - (192) && checkSprite.getY() <= startY + (192)) {
				// The enemy is deactivated and hidden but stays in owner.enemies.
				checkSprite.getBody().setActive(false);
				checkSprite.setVisible(false);
			}
			
		}
	}


}
