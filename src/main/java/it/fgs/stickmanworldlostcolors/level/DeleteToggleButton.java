/*
 * HUD toggle for delete mode. A press shows a hint toast when the delete icons are about to
 * appear. A tap flips deleteMode and each delete icon's visibility, then clears shareMode and
 * hides every upload icon, so the two modes never show icons together.
 */
package it.fgs.stickmanworldlostcolors.level;

import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DeleteToggleButton extends Sprite {
	final LevelBrowserScene scene;

	DeleteToggleButton(LevelBrowserScene scene, float x, float y,
			ITextureRegion iTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, iTextureRegion, vertexBufferObjectManager);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float touchAreaLocalX,
			float touchAreaLocalY) {

		if (event.isActionDown()) {
			
			scene.touchActive = true;

			if(scene.deleteIcons.size() > 0){
				// Index 0 stands for the whole set: if it is hidden, this press is turning delete
				// mode on, so the hint is posted to the UI thread as Toast requires.
				if(!(((Sprite)scene.deleteIcons.get(0)).isVisible())){
					scene.activity.runOnUiThread(new DeleteHintToast(this));
				}
			}
			

		}
		if (event.isActionUp()) {

			if (scene.touchActive) {

				scene.touchActive = false;
				
				scene.deleteMode = !scene.deleteMode;
				scene.shareMode = false;
				if(scene.deleteIcons.size() > 0){
					for(Sprite s:(List<Sprite>) scene.deleteIcons){
						
						s.setVisible(!s.isVisible());
						
					}
					
					
				}
				
				if(scene.uploadIcons.size() > 0){
					for(Sprite s:(List<Sprite>) scene.uploadIcons){
						
						s.setVisible(false);
						
					}
					
					
				}

				
			}

		}
		return super.onAreaTouched(event,

		touchAreaLocalX, touchAreaLocalY);

	}
}
