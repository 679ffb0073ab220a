/*
 * Sprite, used for the menu title, that turns on OpenGL dithering just before it is drawn.
 * Dithering smooths colour banding in its texture. It behaves otherwise like a plain Sprite.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DitheredBackgroundSprite extends Sprite {

	final MainMenuScene menu;

	DitheredBackgroundSprite(MainMenuScene menu, final float pX, final float pY,
			final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.menu = menu;
	}

	/*
	 * @see
	 * org.andengine.entity.sprite.BaseSprite#preDraw(org.andengine.opengl.util
	 * .GLState, org.andengine.engine.camera.Camera)
	 */
	@Override
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		// Enabled after the base preDraw has set up the sprite's state; nothing here disables it
		// again, so the setting stays in the GL state after this draw.
		pGLState.enableDither();
	}
}
