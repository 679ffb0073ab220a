/*
 * Shows the splash screen: a cyan background and a dithered logo scaled three times. The logo
 * starts at x 3000, slides to x 0 over 1.7 seconds and then moves to the camera's center through
 * SplashMoveModifier. The back key is ignored.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.base.BaseScene;
import it.fgs.stickmanworldlostcolors.scene.SceneType;

import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.adt.color.Color;

public class SplashScene extends BaseScene {

	Sprite splashLogo;

	@Override
	public void initScene() {
		setBackground(new Background(Color.CYAN));
		this.splashLogo = new DitheredSprite4(this,
				3000,
				this.camera.getCenterY(),
				this.resources.splashRegion,
				this.bufferManager);
		this.splashLogo.setScale(3.0f);
		this.splashLogo.registerEntityModifier(new SplashMoveModifier(this,
				1.7f,
				3000,
				0));
		attachChild(this.splashLogo);
	}

	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_SPLASH;
	}

	@Override
	public void releaseScene() {
		// Detaches and disposes the logo first, then the scene itself.
		this.splashLogo.detachSelf();
		this.splashLogo.dispose();
		this.detachSelf();
		this.dispose();
	}

}
