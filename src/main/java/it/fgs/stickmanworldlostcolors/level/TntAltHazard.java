/*
 * Defines a Platform that arms a fuse. Every frame it checks whether the loader's level player
 * overlaps it while getRemaining() is 1. If so, it calls resetRemaining() and hands itself to the
 * level's startTntFuse before Platform's own update runs.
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

class TntAltHazard extends Platform {

    final LevelEntityLoader owner;

    TntAltHazard(LevelEntityLoader loader, float spawnX, float spawnY, VertexBufferObjectManager textureOptions,
            Camera pCamera, PhysicsWorld physicsWorld, int i, HUD hud, ITiledTextureRegion pTextureRegion, Activity activity, int repeatcount) {
        super(spawnX, spawnY, textureOptions, pCamera, physicsWorld, i, hud, pTextureRegion, activity, repeatcount);
        this.owner = loader;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // The null test comes first because the level may not have a player yet, and
        // short-circuiting stops collidesWith from being called on null. The check repeats every
        // frame, so a single trigger depends on getRemaining() no longer being 1 after the reset.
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
