package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Plain sprite, not a Platform, drawn with GL dithering; it has no physics body or lifespan.
 */
class DitheredSprite2 extends Sprite
{
	final LevelEntityLoader ehl;
	DitheredSprite2(final LevelEntityLoader ehl, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.ehl = ehl;
	}
	
	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		// Set after the superclass preDraw so it is in effect when the sprite draws.
		pGLState.enableDither();
	}
}
