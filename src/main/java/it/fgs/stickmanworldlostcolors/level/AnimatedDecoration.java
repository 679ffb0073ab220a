/*
 * Animated sprite with no behaviour of its own beyond drawing: it keeps the level loader that
 * built it and switches dithering on each time it is drawn.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class AnimatedDecoration extends AnimatedSprite {
	
	final LevelEntityLoader factory;

	AnimatedDecoration(LevelEntityLoader factory, float pX, float pY,
			ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager vertexbufferobjectmanager) {
		super(pX, pY, pTextureRegion, vertexbufferobjectmanager);
		this.factory=factory;
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		// Dithering is enabled after the parent's setup, and nothing in this class turns it off
		// again.
		pGLState.enableDither();
	}
}
