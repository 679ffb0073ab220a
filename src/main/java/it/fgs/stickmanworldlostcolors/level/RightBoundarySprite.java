/*
 * Rectangle used as the hidden right level wall. It keeps the boundary loader and turns dithering
 * on in its draw setup.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class RightBoundarySprite extends Rectangle{

	final BoundaryLoader loader;

	RightBoundarySprite(BoundaryLoader loader, float pX, float pY,
			float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.loader=loader;
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		// Enabled only after the parent's preDraw has run, and left on afterwards.
		pGLState.enableDither();
	}
}
