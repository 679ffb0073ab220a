/*
 * A level-select button that starts level levelIndex on a tap when LivesManager's getLives(0) is
 * above zero, and otherwise posts a no-lives toast to the UI thread.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.util.LivesManager;
import it.fgs.stickmanworldlostcolors.scene.SceneManager;

class PlayLevelButton extends Sprite {
	final LevelSelectScene owner;
	private final int levelIndex;

	PlayLevelButton(LevelSelectScene owner, float x, float y, ITextureRegion iTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager, int levelIndex) {
		super(x, y, iTextureRegion, vertexBufferObjectManager);
		this.owner = owner;
		this.levelIndex = levelIndex;
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float touchAreaLocalX,
			float touchAreaLocalY) {

		if (event.isActionDown()) {

			// touchHeld on the owner does what touchActive does in the browser: the release acts
			// only while the flag is still set, and it is cleared before acting.
			owner.touchHeld = true;

		}

		if (event.isActionUp()) {

			if (owner.touchHeld) {

				owner.touchHeld = false;

				if(LivesManager.getInstance(owner.activity).getLives(0) > 0){
					SceneManager.getInstance().showLevel(
							owner.engine, levelIndex, 0);
				}else{
					owner.activity.runOnUiThread(new ShowNoLivesToast(this));
				}

			}

		}

		return super.onAreaTouched(event, touchAreaLocalX,

		touchAreaLocalY);

	}
}
