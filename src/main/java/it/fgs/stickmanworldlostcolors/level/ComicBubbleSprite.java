/*
 * A plain sprite for comic bubbles whose only addition is turning on GL dithering before it draws.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Comic speech bubble drawn with dithering enabled.
 */
class ComicBubbleSprite extends Sprite {

	final GameScene owner;
	
	ComicBubbleSprite(GameScene gameScene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.owner = gameScene;
	}
	
	@Override
	protected void preDraw(final GLState pGLState, final Camera pCamera)
	{
		super.preDraw(pGLState, pCamera);

		// Dithering is enabled after the base preDraw has set up this sprite's GL state, just
		// before the quad is drawn.
		pGLState.enableDither();
	}
	
}
