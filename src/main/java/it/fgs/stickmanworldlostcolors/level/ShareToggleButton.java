/*
 * HUD toggle for share mode. A tap flips shareMode and each upload icon's visibility, then clears
 * deleteMode and hides every delete icon, so at most one icon set shows at a time.
 */
package it.fgs.stickmanworldlostcolors.level;

import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ShareToggleButton extends Sprite {
	final LevelBrowserScene scene;

	ShareToggleButton(LevelBrowserScene scene, float x, float y,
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
			
			if(scene.uploadIcons.size() > 0){
				// A hidden first upload icon means this press is turning share mode on, so the
				// hint toast is posted, on the UI thread because Toast is an Android view.
				if(!(((Sprite)scene.uploadIcons.get(0)).isVisible())){
					scene.activity.runOnUiThread(new ShareHintToast(this));
				}
			}
			

		}
		if (event.isActionUp()) {

			if (scene.touchActive) {

				scene.touchActive = false;
				
				
				scene.shareMode =! scene.shareMode;
				scene.deleteMode = false;
				if(scene.uploadIcons.size() > 0){
					for(Sprite s:(List<Sprite>) scene.uploadIcons){
						
						s.setVisible(!s.isVisible());
						
					}
					
					
				}
				
				if(scene.deleteIcons.size() > 0){
					for(Sprite s:(List<Sprite>) scene.deleteIcons){
						
						s.setVisible(false);
						
					}
					
					
				}
				
			}

		}
		return super.onAreaTouched(event,

		touchAreaLocalX, touchAreaLocalY);

	}
}
