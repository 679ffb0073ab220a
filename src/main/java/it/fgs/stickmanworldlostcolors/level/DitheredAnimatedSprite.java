/*
 * An AnimatedSprite for the level select scene that switches GL dithering on each time it is about
 * to draw. It keeps a reference to its scene but otherwise behaves like a plain AnimatedSprite.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DitheredAnimatedSprite extends AnimatedSprite {

    final LevelSelectScene scene;

    DitheredAnimatedSprite(LevelSelectScene scene, final float pX, final float pY, final ITiledTextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
    }
    @Override
    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        // Runs after super.preDraw so the base setup comes first; the dither flag is GL state, so
        // it stays on for later draws too unless something turns it off.
        pGLState.enableDither();
    }
}
