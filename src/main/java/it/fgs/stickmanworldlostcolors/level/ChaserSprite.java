/*
 * An enemy sprite that, on every frame, hides the platforms at or to its left and hurts the player
 * while overlapping it.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.sprites.Platform;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ChaserSprite extends Sprite {

	final GameScene owner;
	
	ChaserSprite(GameScene gameScene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.owner = gameScene;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		for(Platform platform : owner.platforms) {
			// Any platform whose x is not greater than the chaser's x is made invisible. Only
			// visibility changes, and hidden platforms stay hidden.
			if(platform.getX() <= this.getX()) {
				if(platform.isVisible()) platform.setVisible(false);
			}
		}
		// onHurt is called on every frame the two sprites overlap, not once per contact.
		if(this.collidesWith(owner.player)) owner.player.onHurt();
		super.onManagedUpdate(pSecondsElapsed);
	}
	
}
