/*
 * Enemy tile of the level editor palette: on touch release it makes editorEnemyRegion with index 5
 * the scene's selection, places the selection cursor on itself and turns erase mode off. Other
 * touch actions change nothing here.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.base.TaggedSprite;

class EnemyPaletteItem extends TaggedSprite
{
	final LevelEditorScene scene;

	EnemyPaletteItem(final LevelEditorScene levelEditorScene, final float pX,
			final float pY, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager,
			final String tag)
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, tag);
		this.scene = levelEditorScene;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		if (pSceneTouchEvent.isActionUp()) {
			// Acts on release only; the texture and index 5 are written together so they always
			// name the same item.
			scene.selectedTexture = scene.resources.editorEnemyRegion;
			scene.selectedIndex = 5;
			scene.selectionCursor.setPosition(getX(), getY());
			scene.eraseMode = false;
		}

		// The result comes from TaggedSprite for every action.
		return super.onAreaTouched(pSceneTouchEvent,
				pTouchAreaLocalX,
				pTouchAreaLocalY);
	}

	@Override
	protected void preDraw(final GLState pGLState, final Camera pCamera)
	{
		super.preDraw(pGLState, pCamera);

		// smooth out sprite
		pGLState.enableDither();
	}
}
