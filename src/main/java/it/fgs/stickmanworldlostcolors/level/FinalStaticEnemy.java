/*
 * ShooterEnemy subclass that each frame tests whether the level's visible bullet overlaps it while
 * it is not jumping. On a hit it hides the bullet, deactivates the bullet's body when there is
 * one, clears bulletSprite, marks shotLanded for a kinematic bullet and calls takeDamage.
 * ShooterEnemy's update runs afterwards on every frame.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.sprites.ShooterEnemy;

class FinalStaticEnemy extends ShooterEnemy {

    final LevelEntityLoader owner;

    FinalStaticEnemy(LevelEntityLoader loader, float spawnX, float spawnY, VertexBufferObjectManager textureOptions,
            Camera pCamera, PhysicsWorld physicsWorld, HUD hud) {
        super(spawnX, spawnY, textureOptions, pCamera, physicsWorld, hud);
        this.owner = loader;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // Unlike the flying boss, any visible bullet counts here, kinematic or not; only
        // shotLanded depends on kinematicBullet.
        if (owner.level.bulletSprite != null && owner.level.bulletSprite.isVisible() && owner.level.bulletSprite.collidesWith(this) && !isJumping()) {
            owner.level.bulletSprite.setVisible(false);
            if (owner.level.bulletBody != null)
                owner.level.bulletBody.setActive(false);
            owner.level.bulletSprite = null;
            if (owner.level.kinematicBullet)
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
