/*
 * When a touch ends on the button, it raises the editor camera's center y by 810, half of the 1620
 * view height, and adds the same amount to sceneHeight.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ScrollDownButton extends Sprite
{
	final LevelEditorScene scene;

	ScrollDownButton(final LevelEditorScene levelEditorScene, final float pX,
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
			// Unlike the upward step, nothing here caps cursorY, so every release adds one more
			// step.
			scene.camera.setCenter(scene.camera.getCenterX(), scene.camera.getCenterY() + 810);
			scene.sceneHeight += 810;
			scene.cursorY++;
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
