/*
 * Runs after the intro delay and switches the HUD from the level-creation message to a touch
 * prompt. It labels the four control buttons on level 0 and then enables scene and HUD touch
 * input.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.R;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.text.Text;

class TouchHintTimer implements ITimerCallback {

	final GameScene owner;
	
	TouchHintTimer(GameScene gameScene) {
		this.owner = gameScene;
	}
	
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// The timer is reset before it is removed, so its elapsed time is cleared if it is
		// registered again.
		pTimerHandler.reset();
		owner.engine.unregisterUpdateHandler(pTimerHandler);
		owner.hud.detachChild(owner.creatingLevelText);
		// The old text is detached first so that only the new prompt is on the HUD. It is placed
		// at (1920, 1080) and drawn at triple scale.
		owner.creatingLevelText = new Text(1920, 1080, owner.resources.font, owner.activity.getString(R.string.touch_screen), owner.bufferManager);
		owner.creatingLevelText.setScale(3f);
		owner.hud.attachChild(owner.creatingLevelText);
		// Only level 0 gets the left, right, jump and shoot labels, each at local (120, 200)
		// inside its button.
		if(owner.levelNumber == 0) {
			final Text leftText = new Text(120, 200, owner.resources.font, owner.activity.getString(R.string.left), owner.bufferManager);
			leftText.setScale(1.6f);
			owner.moveLeftButton.attachChild(leftText);
			final Text rightText = new Text(120, 200, owner.resources.font, owner.activity.getString(R.string.right), owner.bufferManager);
			rightText.setScale(1.6f);
			owner.moveRightButton.attachChild(rightText);
			final Text jumpText = new Text(120, 200, owner.resources.font, owner.activity.getString(R.string.jump), owner.bufferManager);
			jumpText.setScale(1.6f);
			owner.jumpButton.attachChild(jumpText);
			final Text shootText = new Text(120, 200, owner.resources.font, owner.activity.getString(R.string.shoot), owner.bufferManager);
			shootText.setScale(1.6f);
			owner.shootButton.attachChild(shootText);
		}
		// Touch input is enabled only now, after the prompt is showing.
		owner.setOnSceneTouchListener(owner);
		owner.hud.registerTouchArea(owner.jumpButton);
		owner.hud.registerTouchArea(owner.shootButton);
		owner.hud.registerTouchArea(owner.moveLeftButton);
		owner.hud.registerTouchArea(owner.moveRightButton);
	}

}
