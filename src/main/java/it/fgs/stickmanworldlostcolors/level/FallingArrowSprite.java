/*
 * An arrow sprite that hurts the player only when the player overlaps it from below. It also draws
 * with dithering.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class FallingArrowSprite extends Sprite {

	final GameScene owner;
	
	FallingArrowSprite(GameScene gameScene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.owner = gameScene;
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed){
		// Frames when the scene has no player yet skip the hit test entirely.
		if(owner.player != null) {
			if(owner.player.collidesWith(this)) {
				// The falling arrow kills only a player at least 100 units below it (y points up),
				// so side contact is harmless.
				if(owner.player.getY() <= getY() - 100) {
					owner.player.onHurt();
				}
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	@Override
	protected void preDraw(final GLState pGLState, final Camera pCamera)
	{
		super.preDraw(pGLState, pCamera);

		// Dithering is switched on after the base preDraw, just before the arrow is drawn.
		pGLState.enableDither();
	}
}
