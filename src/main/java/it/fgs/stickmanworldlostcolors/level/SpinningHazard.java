/*
 * Sprite that spins and hurts the player. On each frame it turns itself, checks the player against
 * its shape and a box around its position, then runs the normal update. It draws with dithering.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class SpinningHazard extends Sprite {
	
	final LevelEntityLoader factory;

	SpinningHazard(LevelEntityLoader factory, float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.factory=factory;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		// Adds 7 degrees per update regardless of pSecondsElapsed, so spin speed follows frame
		// rate: 60 updates a second give 420 degrees a second.
		setRotation(getRotation()+7);
		
		// Besides overlap, the player's y must be strictly within 202 of this sprite's y, and its
		// x within 184 inclusive.
		if(this.factory.level.player!=null)
			if(this.factory.level.player.collidesWith(this) && this.factory.level.player.getY()<getY()+202 && this.factory.level.player.getY()>getY()-202 && this.factory.level.player.getX()<=getX()+184 && this.factory.level.player.getX()>=getX()-184) this.factory.level.player.onHurt();
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		pGLState.enableDither();
	}
}
