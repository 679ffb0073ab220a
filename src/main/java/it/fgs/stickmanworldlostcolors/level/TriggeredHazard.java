/*
 * Animated sprite that switches to its second tile and hurts the player when an overlapping
 * player's x is within 76 of its own. Dithering is enabled on draw.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class TriggeredHazard extends AnimatedSprite {
	
	final LevelEntityLoader factory;

	TriggeredHazard(LevelEntityLoader factory, float pX, float pY,
			ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager vertexbufferobjectmanager) {
		super(pX, pY, pTextureRegion, vertexbufferobjectmanager);
		this.factory=factory;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		// only updates while a player exists; switches to the second tile on hit
		if(this.factory.level.player!=null){
			if(this.factory.level.player.collidesWith(this) && this.factory.level.player.getX()>=getX()-76 && this.factory.level.player.getX()<=getX()+76){
				// Set on every frame of overlap and never set back to 0 here; a running animation
				// may change the tile again in the super update below.
				setCurrentTileIndex(1);
				this.factory.level.player.onHurt();
			}
			super.onManagedUpdate(pSecondsElapsed);
		}
	}
	
	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		pGLState.enableDither();
	}
}
