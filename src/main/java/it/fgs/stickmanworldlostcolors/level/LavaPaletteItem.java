/*
 * A HUD palette entry that selects lava in the level editor. When a touch on it ends, it writes
 * the lava texture and tag index into the editor's shared selection fields and moves the selection
 * cursor onto itself. It also enables dithering before drawing.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.base.TaggedSprite;

class LavaPaletteItem extends TaggedSprite {
    final LevelEditorScene editor;
    
    LavaPaletteItem(final LevelEditorScene les, final float px, final float py, final ITextureRegion textureReg, final VertexBufferObjectManager vbo, final String tag) {
        super(px,py,textureReg,vbo,tag);
        this.editor = les;
    }
    
    @Override
    public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
        if(sceneTouchEvent.isActionUp()) {
            this.editor.selectedTexture = this.editor.resources.editorLavaRegion;
            // 6 is the position of "lava" in the editor's objectNames list, which supplies the tag
            // of each placed sprite.
            this.editor.selectedIndex = 6;
            this.editor.selectionCursor.setPosition(this.getX(),this.getY());
            // Leaving erase mode makes the next scene tap place lava.
            this.editor.eraseMode = false;
        }
    return super.onAreaTouched(sceneTouchEvent, touchAreaLocalX, touchAreaLocalY);
    }
    
    @Override
    protected void preDraw(final GLState pGLState, final Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        pGLState.enableDither();
    }  
}
