/*
 * When a touch ends on the button, it lowers the editor camera's center y by 810 and takes the
 * same amount off sceneHeight, as long as cursorY is above 0.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ScrollUpButton extends Sprite
{
	final LevelEditorScene scene;

	ScrollUpButton(final LevelEditorScene levelEditorScene, final float pX,
			final float pY, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.scene = levelEditorScene;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		if (pSceneTouchEvent.isActionUp()) {
			// The guard keeps cursorY from going below 0. Example: a center y of 1620 with cursorY
			// 1 becomes 810 with cursorY 0, and further presses do nothing.
			if (scene.cursorY > 0) {
				scene.camera.setCenter(scene.camera.getCenterX(), scene.camera.getCenterY() - 810);
				scene.sceneHeight -= 810;
				scene.cursorY--;
			}
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
