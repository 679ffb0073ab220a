/*
 * Provides the palette entry for the third editor platform. A touch release stores
 * editorPlatform3Region and its index in the shared scene fields, moves the selection cursor onto
 * this entry and switches erase mode off.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.base.TaggedSprite;

class Platform3PaletteItem extends TaggedSprite {

    final LevelEditorScene scene;

    Platform3PaletteItem(LevelEditorScene scene,float pX, float pY, ITextureRegion pTextureRegion,
                 VertexBufferObjectManager pVertexBufferObjectManager, String tag) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, tag);
        this.scene = scene;
    }

    public boolean onAreaTouched(TouchEvent sceneTouchEvent,
                                 float touchAreaLocalX, float touchAreaLocalY) {

        // Acts on release only; index 16 must stay paired with editorPlatform3Region.
        if (sceneTouchEvent.isActionUp()) {
            scene.selectedTexture = scene.resources.editorPlatform3Region;
            scene.selectedIndex = 16;
            // The cursor copies this entry's position, so it ends up marking the palette item that
            // was released on last.
            scene.selectionCursor.setPosition(this.getX(), this.getY());
            scene.eraseMode = false;
        }

        // Down, move and up events all reach TaggedSprite here, and whatever it returns is
        // returned unchanged.
        return super.onAreaTouched(sceneTouchEvent, touchAreaLocalX,
                touchAreaLocalY);
    }

    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        pGLState.enableDither();
    }

}
