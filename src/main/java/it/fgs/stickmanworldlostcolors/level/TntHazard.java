/*
 * Defines a Platform that starts a fuse when touched. Each frame, if the level's player exists,
 * overlaps this platform and getRemaining() is 1, it calls resetRemaining() and passes itself to
 * the level's startTntFuse, and only then lets Platform update.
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

class TntHazard extends Platform {

    final LevelEntityLoader owner;

    TntHazard(LevelEntityLoader loader, float spawnX, float spawnY, VertexBufferObjectManager textureOptions, Camera pCamera,
            PhysicsWorld physicsWorld, int i, HUD hud, ITiledTextureRegion pTextureRegion, Activity activity, int repeatcount) {
        super(spawnX, spawnY, textureOptions, pCamera, physicsWorld, i, hud, pTextureRegion, activity, repeatcount);
        this.owner = loader;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // Testing player for null first keeps collidesWith from running before the level has a
        // player. Because this runs every frame, a single trigger relies on getRemaining()
        // changing from 1 after the reset.
        if (owner.level.player != null && owner.level.player.collidesWith(this) && getRemaining() == 1) {
            resetRemaining();
            owner.level.startTntFuse(this);
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    @Override
    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        pGLState.enableDither();
    }
}
