/*
 * Pans the level editor one step to the right when a touch is released on this button. It moves
 * the camera centre 1440 units right, grows the scene's sceneWidth by the same 1440 and increments
 * cursorX, so the three values change together on each press.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ScrollRightButton extends Sprite {
    final LevelEditorScene owner;

    ScrollRightButton(LevelEditorScene levelEditorScene, float f, float f2, ITextureRegion iTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        super(f, f2, iTextureRegion, vertexBufferObjectManager);
        this.owner = levelEditorScene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent te, float f, float f2) {
        if (te.isActionUp()) {
            this.owner.camera.setCenter(this.owner.camera.getCenterX() + 1440.0f, this.owner.camera.getCenterY());
            // After three presses, sceneWidth has grown by 4320 and cursorX by 3.
            this.owner.sceneWidth = (int)((float)this.owner.sceneWidth + 1440.0f);
            LevelEditorScene levelEditorScene = this.owner;
            levelEditorScene.cursorX = 1 + levelEditorScene.cursorX;
        }
        return super.onAreaTouched(te, f, f2);
    }
}
