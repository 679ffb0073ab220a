/*
 * Level editor button that, on touch release, asks the scene to build its ground palette, moves
 * the selection cursor to a fixed point and clears the selected texture. It changes neither
 * selectedIndex nor eraseMode.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.base.TaggedSprite;

class GroundPaletteButton extends TaggedSprite {

    final LevelEditorScene scene;

    GroundPaletteButton(LevelEditorScene scene,float pX, float pY, ITextureRegion pTextureRegion,
                 VertexBufferObjectManager pVertexBufferObjectManager, String tag) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, tag);
        this.scene = scene;
    }

    public boolean onAreaTouched(TouchEvent sceneTouchEvent,
                                 float touchAreaLocalX, float touchAreaLocalY) {

        if (sceneTouchEvent.isActionUp()) {
            // The cursor is parked at a fixed point rather than over this button, unlike the item
            // tiles, which place it on themselves.
            scene.selectionCursor.setPosition(-500,100);
            scene.buildGroundPalette();
            // Cleared after the palette is built, so no texture stays selected until a tile is
            // picked.
            scene.selectedTexture = null;
        }

        return super.onAreaTouched(sceneTouchEvent, touchAreaLocalX,
                touchAreaLocalY);
    }

    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        pGLState.enableDither();
    }

}
