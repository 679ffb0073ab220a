/*
 * Walker enemy that checks the level's bullet and player on each managed update, but only while
 * its tag is 1. A bullet overlap queues a PingPongShotTask on the update thread. A player overlap
 * stomps the enemy if the player is more than 92 above its Y, and otherwise makes the player land.
 * Drawing enables dithering.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.sprites.Walker;

class PingPongEnemy extends Walker {

    final LevelEntityLoader owner;

    PingPongEnemy(LevelEntityLoader loader, float spawnX, float spawnY, VertexBufferObjectManager textureOptions,
            Camera pCamera, PhysicsWorld physicsWorld) {
        super(spawnX, spawnY, textureOptions, pCamera, physicsWorld);
        this.owner = loader;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        if (owner.level.bulletSprite != null && owner.level.bulletSprite.collidesWith(this) && getTag() == 1)
            owner.level.engine.runOnUpdateThread(new PingPongShotTask(this));
        if (owner.level.player != null && owner.level.player.collidesWith(this) && getTag() == 1) {
            if (owner.level.player.getY() > getY() + 92) {
                // Tag 0 is set before the stomp task is queued, so later frames fail the tag check
                // and do not queue it again.
                setTag(0);
                owner.level.engine.runOnUpdateThread(new PingPongStompTask(this));
            } else {
                owner.level.player.land();
            }
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    @Override
    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        pGLState.enableDither();
    }
}
