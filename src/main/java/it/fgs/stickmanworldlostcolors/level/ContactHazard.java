/*
 * Animated sprite that calls the player's onHurt on every frame in which the player's shape
 * overlaps it, with no extra position window. It then runs the normal sprite update and enables
 * dithering when drawn.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ContactHazard extends AnimatedSprite {
	
	final LevelEntityLoader factory;
	
	ContactHazard(LevelEntityLoader factory, float pX, float pY,
			ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.factory=factory;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		// A null player, as before one exists, skips the test but not the update.
		if(this.factory.level.player!=null)
			if(this.factory.level.player.collidesWith(this)) this.factory.level.player.onHurt();
		
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		pGLState.enableDither();
	}
}
