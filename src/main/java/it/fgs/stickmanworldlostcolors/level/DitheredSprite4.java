/*
 * Sprite for the splash scene that switches on OpenGL dithering in the shared GLState each time it
 * prepares to draw.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DitheredSprite4 extends Sprite {

	DitheredSprite4(final SplashScene owner,
			final float pX,
			final float pY,
			final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX,
				pY,
				pTextureRegion,
				pVertexBufferObjectManager);
		this.owner = owner;
	}

	final SplashScene owner;

	@Override
	protected void preDraw(final GLState pGLState,
			final Camera pCamera) {
		super.preDraw(pGLState,
				pCamera);
		// Runs after the base preDraw, so the dither flag is added to the state it prepared,
		// before the texture is drawn.
		pGLState.enableDither();
	}

}
