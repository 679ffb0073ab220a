/*
 * BossSprite subclass that checks each frame whether the level's kinematic bullet overlaps it. On
 * a hit it hides and deactivates the bullet, clears it from the level, sets shotLanded and calls
 * onHit, and only then runs BossSprite's own update.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.sprites.BossSprite;

class FinalFlyingEnemy extends BossSprite {

    final LevelEntityLoader owner;

    FinalFlyingEnemy(LevelEntityLoader loader, float spawnX, float spawnY, VertexBufferObjectManager textureOptions,
            Camera pCamera, PhysicsWorld physicsWorld, HUD hud) {
        super(spawnX, spawnY, textureOptions, pCamera, physicsWorld, hud);
        this.owner = loader;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // No hit counts while isAttacking is true; bulletSprite is null-checked before
        // collidesWith is called on it.
        if (owner.level.kinematicBullet && owner.level.bulletSprite != null && owner.level.bulletSprite.collidesWith(this) && !isAttacking()) {
            owner.level.bulletSprite.setVisible(false);
            if (owner.level.bulletBody != null)
                owner.level.bulletBody.setActive(false);
            // Clearing the shared bullet makes this check fail on later frames, so one bullet hits
            // only once.
            owner.level.bulletSprite = null;
            owner.level.shotLanded = true;
            onHit();
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    @Override
    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        pGLState.enableDither();
    }
}
