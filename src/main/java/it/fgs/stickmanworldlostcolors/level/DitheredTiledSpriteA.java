/*
 * A level loader builds this Platform variant. It forwards all construction arguments except the
 * loader, in their original order, to Platform and stores the loader in owner. Platform's drawing
 * changes only in preDraw.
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
 * Platform that turns on dithering after the parent's draw setup, to smooth colour banding on its
 * tiles.
 */
class DitheredTiledSpriteA extends Platform {

    /**
     * Assigned once in the constructor and final, so it always refers to the loader that created
     * this instance.
     */
    final LevelEntityLoader owner;

    /**
     * Parameters follow Platform's constructor with the loader added at the front. The region and
     * repeatcount are handed on untouched.
     */
    DitheredTiledSpriteA(LevelEntityLoader loader, float spawnX, float spawnY, VertexBufferObjectManager textureOptions,
            Camera pCamera, PhysicsWorld physicsWorld, int i, HUD hud, ITiledTextureRegion pTextureRegion, Activity activity, int repeatcount) {
        super(spawnX, spawnY, textureOptions, pCamera, physicsWorld, i, hud, pTextureRegion, activity, repeatcount);
        this.owner = loader;
    }

    @Override
    protected void preDraw(GLState pGLState, Camera pCamera) {
        // Enabling dither after the parent call means the parent's draw setup cannot leave it
        // disabled for this frame.
        super.preDraw(pGLState, pCamera);
        pGLState.enableDither();
    }
}
