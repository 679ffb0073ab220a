/*
 * Sprite bound to a GameScene that turns on GL dithering before each draw, so its texture is drawn
 * dithered.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DitheredSprite extends Sprite {

    final GameScene scene;

    DitheredSprite(GameScene scene, float pX, float pY, ITextureRegion pTextureRegion,
                   VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
    }


    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        // Dithering is enabled after the superclass preDraw has set up state, and nothing here
        // turns it off again.
        pGLState.enableDither();
    }

}
