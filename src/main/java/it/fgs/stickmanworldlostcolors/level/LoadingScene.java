/*
 * Plain loading screen. It shows the ad view, then sets a scaled background sprite with a centred
 * "loading" label attached to it. It needs no cleanup and ignores the back key.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.R;
import it.fgs.stickmanworldlostcolors.base.BaseScene;
import it.fgs.stickmanworldlostcolors.scene.SceneType;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class LoadingScene extends BaseScene {

	@Override
	public void initScene() {

		// Ad views belong to Android's view system, so they must be changed on the UI thread, not
		// the engine thread.
		activity.runOnUiThread(new LoadingShowAdRunnable(this));

		// Set the camera center to this rectangle's center-point.
		camera.set(0, 0, 2880, 1620);
		final float centerX = camera.getCenterX();
		final float centerY = camera.getCenterY();

		Sprite bgSprite = new Sprite(centerX, centerY, resources.menuBackgroundSmallRegion,
				bufferManager);
		// The background region is small, so it is scaled four times to cover the 2880x1620
		// camera.
		bgSprite.setScale(4f);
		setBackground(new SpriteBackground(bgSprite));

		// Coordinates are local to bgSprite because the text is attached to it, so half its width
		// and height put the text at its centre.
		Text header = new Text(bgSprite.getWidth() / 2, bgSprite.getHeight() / 2,
				resources.font, activity.getString(R.string.loading),
				bufferManager);
		// The parent's scale of 4 also applies, so the label draws at 0.5 x 4 = 2 times its size.
		header.setScale(0.5f);

		bgSprite.attachChild(header);
	}

	/**
	 * Left empty so the back key cannot interrupt loading.
	 */
	@Override
	public void onBackKeyPressed() {	
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_LOADING;
	}

	@Override
	public void releaseScene() {
	}
}
