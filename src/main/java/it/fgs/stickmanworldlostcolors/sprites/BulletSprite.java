/*
 * Draws an enemy bullet with OpenGL dithering switched on; it keeps the enemy that fired it, and
 * its per-frame update only delegates to the base sprite.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class BulletSprite extends Sprite {
	final ShooterEnemy enemy;
	
	BulletSprite(ShooterEnemy enemy, float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.enemy = enemy;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
    	super.preDraw(pGLState, pCamera);
    	// Dithering is enabled after the base preDraw has prepared the state, so it is in effect
    	// when this sprite is drawn.
    	pGLState.enableDither();
    }
}
