/*
 * Level player that decides what being hurt does. With more than one bounce left it spends them on
 * an upward bounce and opens a half-second window in which hurts are ignored, ended by
 * JumpResetCallback. Otherwise it starts PlayerDeathRunnable on the update thread. canBounce is
 * the shared flag that blocks repeat handling while a bounce or a death is under way.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.scene.ResourceManager;
import it.fgs.stickmanworldlostcolors.sprites.Player;

class LevelPlayer extends Player {

    final LevelEntityLoader outer;

    LevelPlayer(final LevelEntityLoader outer, float pX, float pY, final VertexBufferObjectManager pVertexBufferObjectManager, Camera camera, PhysicsWorld physicsWorld, ITiledTextureRegion tex, final HUD hud, int level) {
        super(pX, pY, pVertexBufferObjectManager, camera, physicsWorld, tex, hud, level);
        this.outer = outer;
    }


    @Override
    public void onHurt() {
        // Hurts are ignored once the body is missing or inactive, for example after the goal or
        // the death sequence has frozen the player.
        if (getBody() != null && getBody().isActive()) {
            // Needs bounceCount of 2 or more; with 3 it drops to 1 after the bounce, so the next
            // hurt handled goes to the death branch unless the count is raised elsewhere.
            if (outer.level.bounceCount > 1 && outer.level.canBounce) {

                // The final monster sound is paused and rewound only when it is playing.
                if (ResourceManager.getInstance().finalMonsterSound != null && !ResourceManager.getInstance().finalMonsterSound.isReleased() && ResourceManager.getInstance().finalMonsterSound.isPlaying()) {
                    ResourceManager.getInstance().finalMonsterSound.pause();
                    ResourceManager.getInstance().finalMonsterSound.seekTo(0);
                }
                outer.level.canBounce = false;
                outer.level.bounceCount = 1;
                // Keeps the horizontal speed and sets the vertical speed to 20, which throws the
                // player upward.
                outer.level.player.getBody().setLinearVelocity(outer.level.player.getBody().getLinearVelocity().x, 20f);
                // Until this 0.5 second timer fires, canBounce stays false and further hurts do
                // nothing.
                outer.level.engine.registerUpdateHandler(new TimerHandler(0.5f, new JumpResetCallback(this)));
            }
            else {
                // canBounce is never set back on the death path here, so one death starts the
                // death handling only once.
                if (outer.level.canBounce) {

                    if (ResourceManager.getInstance().finalMonsterSound != null && !ResourceManager.getInstance().finalMonsterSound.isReleased() && ResourceManager.getInstance().finalMonsterSound.isPlaying()) {
                        ResourceManager.getInstance().finalMonsterSound.pause();
                        ResourceManager.getInstance().finalMonsterSound.seekTo(0);
                    }
                    outer.level.canBounce = false;
                    // The death work runs on the engine's update thread, where changing Box2D
                    // bodies is done in AndEngine.
                    outer.level.engine.runOnUpdateThread(new PlayerDeathRunnable(this));
                }
            }
        }
    }

    @Override
    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        pGLState.enableDither();
    }
}
