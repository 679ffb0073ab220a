/*
 * A sprite that switches on OpenGL dithering for its own drawing. CreditsScene uses it for the
 * 4x-scaled background, where dithering softens colour banding.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DitheredSprite5 extends Sprite {
    final CreditsScene this_scene;
    
    DitheredSprite5(final CreditsScene c_scene, final float x, final float y, final ITextureRegion texture, final VertexBufferObjectManager vbom) {
        super(x,y,texture,vbom);
        this.this_scene = c_scene;
    }
    
    @Override
    protected void preDraw(final GLState pGLState, final Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        // Dithering is enabled after super.preDraw, just before this sprite draws.
        pGLState.enableDither();
    }   
}
