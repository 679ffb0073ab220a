package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.sprites.ShooterEnemy;

/**
 * Shooter enemy that takes damage when a visible arrow touches it, unless it is jumping at that
 * moment.
 */
class HitTargetSprite extends ShooterEnemy {

    final LevelEntityLoader owner;

    HitTargetSprite(LevelEntityLoader loader, float spawnX, float spawnY, VertexBufferObjectManager textureOptions,
            Camera pCamera, PhysicsWorld physicsWorld, HUD hud) {
        super(spawnX, spawnY, textureOptions, pCamera, physicsWorld, hud);
        this.owner = loader;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        if (owner.level.arrow != null && owner.level.arrow.isVisible() && owner.level.arrow.collidesWith(this) && !isJumping()) {
            // The arrow is hidden, its body turned off and the reference cleared, so one arrow
            // deals damage only once.
            owner.level.arrow.setVisible(false);
            if (owner.level.arrowBody != null)
                owner.level.arrowBody.setActive(false);
            owner.level.arrow = null;
            // A landed shot is only recorded while shooting is enabled; damage is applied either
            // way.
            if (owner.level.shootingEnabled)
                owner.level.shotLanded = true;
            takeDamage();
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    @Override
    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        pGLState.enableDither();
    }
}
