/*
 * A level-list button that opens the edited level at its index when a touch that went down on a
 * button is lifted.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.scene.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class EditedLevelButton extends Sprite {

	private final int index;
	/**
	 * The touchHeld flag lives on the shared EditedLevelsScene, so every button on that scene
	 * reads and writes the same value.
	 */
	final EditedLevelsScene scene;
	
	EditedLevelButton(EditedLevelsScene editedLevelsScene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, final int ind) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.scene = editedLevelsScene;
		this.index = ind;
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		if(pSceneTouchEvent.isActionDown()) {
			// Only a press that began on a button arms the release check below.
			scene.touchHeld = true;
		}
		// Because the flag is shared, pressing button 2 and releasing over button 5 opens level 5.
		if(pSceneTouchEvent.isActionUp() && scene.touchHeld) {
			scene.touchHeld = false;
			// Clearing the flag first keeps a second up event from opening the level twice.
			SceneManager.getInstance().showLevel(scene.engine, index, 1);
		}
		// Delegating to the base handler keeps Sprite's usual touch result.
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	
}
