/*
 * Steps the level editor camera one page to the left when a touch ends on the button. Each page is
 * 1440 wide, half of the 2880 view width.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PrevPageButton extends Sprite
{
	final LevelEditorScene scene;

	PrevPageButton(final LevelEditorScene levelEditorScene, final float pX,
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
			// cursorX counts pages from the first one, so the step is refused at 0. Example: a
			// center x of 2160 with cursorX 1 becomes 720 with cursorX 0.
			if (scene.cursorX > 0)
			{
				scene.camera.setCenter(scene.camera.getCenterX() - 1440, scene.camera.getCenterY());
				scene.sceneWidth -= 1440;
				scene.cursorX--;
			}
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
