/*
 * Plain Sprite whose draw enables OpenGL dithering. The main menu uses it for its full-screen
 * background image to soften colour banding.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DitheredSprite3 extends Sprite {

	final MainMenuScene menu;

	DitheredSprite3(MainMenuScene menu, final float pX, final float pY,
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
		// Turned on after the base preDraw so it is set before the vertices are drawn; it is not
		// switched off again here.
		pGLState.enableDither();
	}

}
