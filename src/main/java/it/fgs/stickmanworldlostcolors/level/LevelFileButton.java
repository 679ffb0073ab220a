/*
 * A level's grid button whose tap does one of three things, chosen by the browser's mode flags.
 * With neither mode on, it opens the editor on the parsed file and its level number. In delete
 * mode it deletes the file and asks for the browser again. In share mode it opens the upload
 * dialog.
 */
package it.fgs.stickmanworldlostcolors.level;

import java.io.File;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.scene.SceneManager;

class LevelFileButton extends Sprite {
	final LevelBrowserScene scene;
	private final File file;
	private final int levelNumber;

	LevelFileButton(LevelBrowserScene scene, float x, float y, ITextureRegion iTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager, File file, int levelNumber) {
		super(x, y, iTextureRegion, vertexBufferObjectManager);
		this.scene = scene;
		this.file = file;
		this.levelNumber = levelNumber;
		
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float touchAreaLocalX,
			float touchAreaLocalY) {

		if (event.isActionDown()) {
			
			scene.touchActive = true;

		}
		// Each branch needs touchActive and clears it, so one release runs at most one branch even
		// if both flags were set.
		if (event.isActionUp() && !scene.deleteMode && !scene.shareMode) {

			if (scene.touchActive) {
				scene.touchActive =false;

				scene.hud.clearTouchAreas();
				scene.hud.detachChildren();
				scene.hud.detachSelf();
				// parseLevelFile runs here, on release, so a level's file is read only when that
				// level is opened.
				SceneManager.getInstance().showLevelEditor(scene.parseLevelFile(file), levelNumber);

			}

		}

		if (event.isActionUp() && scene.deleteMode) {

			if (scene.touchActive) {

				scene.touchActive =false;
				file.delete();
				
				scene.hud.clearTouchAreas();
				scene.hud.detachChildren();
				scene.hud.detachSelf();
				
				SceneManager.getInstance().showLevelBrowser();
				
			}

		}
		
		if (event.isActionUp() && scene.shareMode) {

			if (scene.touchActive) {

				scene.touchActive =false;
				
				scene.showUploadDialog(file);
								
			}

		}
		
		
		return super.onAreaTouched(event,

		touchAreaLocalX, touchAreaLocalY);

	}
}
