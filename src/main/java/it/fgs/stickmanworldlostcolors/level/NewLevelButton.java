package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.scene.SceneManager;

/**
 * Leaves the browser for a new level in the editor; the HUD is removed first because it is
 * attached to the camera, not the scene.
 */
class NewLevelButton extends Sprite {
	final LevelBrowserScene scene;

	NewLevelButton(LevelBrowserScene scene, float x, float y, ITextureRegion iTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, iTextureRegion, vertexBufferObjectManager);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float touchAreaLocalX,
			float touchAreaLocalY) {

		if (event.isActionDown()) {
			
			// Any press on the button arms it; the release below acts only while it is armed.
			scene.touchActive = true;

		}
		if (event.isActionUp()) {

			if (scene.touchActive) {
				// Disarmed before the teardown, so a second release event cannot open the editor
				// again.
				scene.touchActive =false;

				// Without this teardown the toggles would stay on screen over the next scene.
				scene.hud.clearTouchAreas();
				// Touch areas are cleared before the children and HUD are detached.
				scene.hud.detachChildren();
				scene.hud.detachSelf();
				SceneManager.getInstance().showLevelEditor();

			}

		}
		// The base result is returned whether or not the editor was opened.
		return super.onAreaTouched(event,

		touchAreaLocalX, touchAreaLocalY);

	}
}
