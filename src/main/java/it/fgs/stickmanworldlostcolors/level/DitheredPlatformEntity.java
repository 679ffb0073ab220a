/*
 * Declares a Platform subtype that alters drawing only, leaving body creation, lifespan and HUD
 * handling to the Platform constructor.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.app.Activity;

import it.fgs.stickmanworldlostcolors.sprites.Platform;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Platform for ground2 tiles, drawn with GL dithering on every frame; the loader reference is stored but
 * unused here.
 */
class DitheredPlatformEntity extends Platform {
	final LevelEntityLoader ehl;

	/**
	 * Apart from the loader, the arguments are forwarded to Platform as received and in the same
	 * order.
	 */
	DitheredPlatformEntity(final LevelEntityLoader ehl, float pX, float pY, VertexBufferObjectManager vBO, Camera camera, PhysicsWorld physicsWorld, final int lifeSpan, final HUD hud, ITiledTextureRegion ttr, Activity a, final int family) {
	    super(pX, pY, vBO, camera, physicsWorld, lifeSpan, hud, ttr, a, family);
    	this.ehl = ehl;	}
	
	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		// Dither is switched on after the superclass has prepared the GL state, right before this
		// sprite is rendered.
		super.preDraw(pGLState, pCamera);
		pGLState.enableDither();
	};
}
