/*
 * An upload icon for one level, placed on the same spot as its delete icon. While visible, a tap
 * opens the upload dialog for its file through showUploadDialog.
 */
package it.fgs.stickmanworldlostcolors.level;

import java.io.File;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class UploadLevelButton extends Sprite {
	final LevelBrowserScene scene;
	private final File file;

	UploadLevelButton(LevelBrowserScene scene, float x, float y,
			ITextureRegion iTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager, File file) {
		super(x, y, iTextureRegion, vertexBufferObjectManager);
		this.scene = scene;
		this.file = file;
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float touchAreaLocalX,
			float touchAreaLocalY) {

		// Invisible icons ignore touches, so this icon acts only after the share toggle shows it,
		// at which point the overlapping delete icon is hidden.
		if (this.isVisible()) {

			if (event.isActionDown()) {

				scene.touchActive = true;

			}
			if (event.isActionUp() && scene.touchActive) {

				scene.touchActive = false;
				
				
				
                scene.showUploadDialog(file);
								
			}
		}
			return super.onAreaTouched(event,

		touchAreaLocalX, touchAreaLocalY);

	}
}
