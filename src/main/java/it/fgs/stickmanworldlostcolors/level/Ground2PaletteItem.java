/*
 * Second ground tile of the level editor palette. On a touch release it selects
 * editorGround2Region with index 1, moves the selection cursor onto itself and turns erase mode
 * off in the scene. Every touch is passed on to TaggedSprite afterwards, and dithering is enabled
 * before each draw.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.base.TaggedSprite;

class Ground2PaletteItem extends TaggedSprite {

    final LevelEditorScene scene;

    Ground2PaletteItem(LevelEditorScene scene,float pX, float pY, ITextureRegion pTextureRegion,
                  VertexBufferObjectManager pVertexBufferObjectManager, String tag) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, tag);
        this.scene = scene;
    }

    public boolean onAreaTouched(TouchEvent sceneTouchEvent,
                                 float touchAreaLocalX, float touchAreaLocalY) {

        // Acts on release only; index 1 must stay paired with editorGround2Region.
        if (sceneTouchEvent.isActionUp()) {
            scene.selectedTexture = scene.resources.editorGround2Region;
            scene.selectedIndex = 1;
            // The cursor copies this tile's position, which marks the active palette entry.
            scene.selectionCursor.setPosition(this.getX(), this.getY());
            scene.eraseMode = false;
        }

        // The return value is always TaggedSprite's.
        return super.onAreaTouched(sceneTouchEvent, touchAreaLocalX,
                touchAreaLocalY);
    }

    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        pGLState.enableDither();
    }

}
