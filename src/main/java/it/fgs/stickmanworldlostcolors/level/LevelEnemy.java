/*
 * PatrolSprite subclass that queues an EnemyShotTask on the engine's update thread on each frame
 * in which the level's kinematic bullet overlaps it while its body is active, and then runs
 * PatrolSprite's update.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.sprites.PatrolSprite;

class LevelEnemy extends PatrolSprite {

    final LevelEntityLoader owner;

    LevelEnemy(LevelEntityLoader loader, float spawnX, float spawnY, VertexBufferObjectManager textureOptions,
            Camera pCamera, PhysicsWorld physicsWorld) {
        super(spawnX, spawnY, textureOptions, pCamera, physicsWorld);
        this.owner = loader;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        if (owner.level.bulletSprite != null && owner.level.kinematicBullet && collidesWith(owner.level.bulletSprite) && getBody().isActive()) {
            // Nothing here clears the bullet, so the task is queued again on every frame until the
            // overlap ends, the bullet is cleared or the body stops being active.
            owner.level.engine.runOnUpdateThread(new EnemyShotTask(this));
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    @Override
    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        pGLState.enableDither();
    }
}
