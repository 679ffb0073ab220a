/*
 * Alternate single-tile platform type; Platform supplies everything it does except the stored
 * loader reference and the dithering draw hook.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.app.Activity;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.sprites.Platform;

/**
 * Platform subclass that keeps the loader reference and turns dithering on when drawn. All
 * construction arguments go to Platform unchanged.
 */
class Platform1TileAlt extends Platform{
	
	final LevelEntityLoader factory;

	/**
	 * The leading loader argument stays in this class, and all the others are handed unchanged and
	 * in order to Platform. A new Platform parameter must be added here and to the super call at
	 * the same time.
	 */
	Platform1TileAlt(LevelEntityLoader factory,float pX, float pY, VertexBufferObjectManager pVertexBufferObjectManager, Camera camera,
			PhysicsWorld physicsWorld, int pDirection, final HUD hud, ITiledTextureRegion boomTextureRegion, Activity activity, int jsonkey) {
		super(pX, pY, pVertexBufferObjectManager, camera, physicsWorld, pDirection, hud, boomTextureRegion, activity,
				jsonkey);
		this.factory=factory;
	}
	
	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		// The parent's preDraw runs first, then dithering is turned on for this draw and left on
		// when it ends.
		super.preDraw(pGLState, pCamera);
		pGLState.enableDither();
	}
}
