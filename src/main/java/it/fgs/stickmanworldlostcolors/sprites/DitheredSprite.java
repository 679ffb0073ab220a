/*
 * A sprite that turns on GL dithering in preDraw, after the superclass has set up its draw state,
 * so its texture is drawn dithered; it also keeps the Platform passed to it.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DitheredSprite extends Sprite {
	final Platform platform;

	DitheredSprite(final Platform platform, float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
		this.platform = platform;
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {

		super.preDraw(pGLState, pCamera);

		pGLState.enableDither();
	}

}
