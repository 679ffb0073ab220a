/*
 * A tool button for the level editor: when a touch ends on it, it switches the scene into erase
 * mode and moves the selection cursor onto the button.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class EraserButton extends Sprite
{
	final LevelEditorScene scene;

	EraserButton(final LevelEditorScene levelEditorScene, final float pX,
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
		// Acting only on release means a press that slides off the button does not select the
		// eraser. The base class still gets every event.
		if (pSceneTouchEvent.isActionUp()) {
			scene.eraseMode = true;
			scene.selectionCursor.setPosition(getX(), getY());
		}

		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
