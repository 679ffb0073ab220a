/*
 * Arms the level editor to place the editor TNT region when a touch is released on this sprite. It
 * writes the texture region and index 8 into the owning scene's shared selection fields, moves the
 * selection cursor onto itself and turns erase mode off. The touch is then passed on to the
 * superclass.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.base.TaggedSprite;

class TntPaletteItem extends TaggedSprite {
    final LevelEditorScene owner;

    TntPaletteItem(LevelEditorScene levelEditorScene, float f, float f2, ITextureRegion iTextureRegion, VertexBufferObjectManager vertexBufferObjectManager, String string2) {
        super(f, f2, iTextureRegion, vertexBufferObjectManager, string2);
        this.owner = levelEditorScene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent te, float f, float f2) {
        if (te.isActionUp()) {
            this.owner.selectedTexture = this.owner.resources.editorTntRegion;
            // Index 8 identifies this item to the scene; FallingPaletteItem sets 9 for its own
            // entry.
            this.owner.selectedIndex = 8;
            // The cursor is placed at this sprite's own position, which marks it as the current
            // pick.
            this.owner.selectionCursor.setPosition(this.getX(), this.getY());
            this.owner.eraseMode = false;
        }
        return super.onAreaTouched(te, f, f2);
    }

    @Override
    protected void preDraw(GLState gLState, Camera camera) {
        super.preDraw(gLState, camera);
        // Dithering is switched on after super.preDraw, so it applies while this sprite is drawn.
        gLState.enableDither();
    }
}
