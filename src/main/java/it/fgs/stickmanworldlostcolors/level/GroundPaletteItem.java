/*
 * First ground tile of the level editor palette: a touch release selects editorTileBe0 with index
 * 0, places the selection cursor on this tile and ends erase mode, all written straight into the
 * LevelEditorScene. Touch handling then falls through to TaggedSprite.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.base.TaggedSprite;

class GroundPaletteItem extends TaggedSprite {

    final LevelEditorScene scene;

    GroundPaletteItem(LevelEditorScene scene,float pX, float pY, ITextureRegion pTextureRegion,
                 VertexBufferObjectManager pVertexBufferObjectManager, String tag) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, tag);
        this.scene = scene;
    }

    public boolean onAreaTouched(TouchEvent sceneTouchEvent,
                                 float touchAreaLocalX, float touchAreaLocalY) {

        if (sceneTouchEvent.isActionUp()) {
            scene.selectedTexture = scene.resources.editorTileBe0;
            // Index 0 must stay paired with editorTileBe0; the other palette items use other
            // indices.
            scene.selectedIndex = 0;
            scene.selectionCursor.setPosition(this.getX(), this.getY());
            scene.eraseMode = false;
        }

        return super.onAreaTouched(sceneTouchEvent, touchAreaLocalX,
                touchAreaLocalY);
    }

    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        // Dithering is switched on before this tile is drawn.
        pGLState.enableDither();
    }

}
