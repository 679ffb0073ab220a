/*
 * A sprite that enlarges itself by 0.2 on each update until its scale is no longer below 2. It
 * draws with dithering.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class GrowingSprite extends Sprite {

	final GameScene owner;
	
	GrowingSprite(GameScene gameScene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.owner = gameScene;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// From a scale of 1 it takes about five updates. The test reads only the x scale, while
		// setScale changes both axes, so the last step can land on 2 or a little past it.
		if(this.getScaleX() < 2.0f) {
			this.setScale(this.getScaleX() + 0.2f);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	@Override
	protected void preDraw(final GLState pGLState, final Camera pCamera)
	{
		super.preDraw(pGLState, pCamera);

		pGLState.enableDither();
	}
	
}
