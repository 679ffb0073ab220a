/*
 * A delete icon for one level. While it is visible, a tap removes its file, tears down the
 * browser's HUD and asks SceneManager for the level browser again.
 */
package it.fgs.stickmanworldlostcolors.level;

import java.io.File;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.scene.SceneManager;

class DeleteLevelButton extends Sprite {
	final LevelBrowserScene scene;
	private final File file;

	DeleteLevelButton(LevelBrowserScene scene, float x, float y,
			ITextureRegion iTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager, File file) {
		super(x, y, iTextureRegion, vertexBufferObjectManager);
		this.scene = scene;
		this.file = file;
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float touchAreaLocalX,
			float touchAreaLocalY) {

		// Hidden icons ignore touches, so this icon only acts while delete mode shows it.
		if (this.isVisible()) {

			if (event.isActionDown()) {

				scene.touchActive = true;

			}
			if (event.isActionUp() && scene.touchActive) {

				scene.touchActive = false;
				// The file is deleted before the browser is requested, so a fresh listing of the
				// folder no longer finds it.
				file.delete();

				scene.hud.clearTouchAreas();
				scene.hud.detachChildren();
				scene.hud.detachSelf();

				SceneManager.getInstance().showLevelBrowser();

			}
		}

		return super.onAreaTouched(event,

		touchAreaLocalX, touchAreaLocalY);

	}
}
