/*
 * Animated sprite that hurts the player on contact. On each frame it tests the player held by the
 * loader's level against its own bounds, then runs the normal sprite update. It draws with
 * dithering on.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class AnimatedHazard extends AnimatedSprite {
	
	final LevelEntityLoader factory;

	AnimatedHazard(LevelEntityLoader factory, float pX, float pY,
			ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager vertexbufferobjectmanager) {
		super(pX, pY, pTextureRegion, vertexbufferobjectmanager);
		this.factory=factory;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		// Overlap alone is not enough: the player's x must also lie within 76 of this sprite's x,
		// inclusive. With the sprite at x=150, an overlapping player at x=74 or x=226 is hurt, but
		// one at x=227 is not. The test runs every frame, so onHurt is called on each frame the
		// overlap lasts.
		if(this.factory.level.player!=null)
			if(this.factory.level.player.collidesWith(this) && this.factory.level.player.getX()>=getX()-76 && this.factory.level.player.getX()<=getX()+76) this.factory.level.player.onHurt();
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		pGLState.enableDither();
	}
}
