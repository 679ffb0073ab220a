/*
 * StompEnemy subclass that also keeps the LevelEntityLoader it was given and turns dithering on
 * before every draw. All other constructor arguments go to StompEnemy unchanged, so the rest of
 * its behaviour is StompEnemy's.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.sprites.StompEnemy;

class FinalEnemy extends StompEnemy {

    final LevelEntityLoader owner;

    FinalEnemy(LevelEntityLoader loader, float spawnX, float spawnY, VertexBufferObjectManager textureOptions,
            Camera pCamera, PhysicsWorld physicsWorld, HUD hud) {
        super(spawnX, spawnY, textureOptions, pCamera, physicsWorld, hud);
        this.owner = loader;
    }

    @Override
    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        // Applied after StompEnemy's own preDraw setup.
        pGLState.enableDither();
    }
}
