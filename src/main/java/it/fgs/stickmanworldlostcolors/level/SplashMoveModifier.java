/*
 * Horizontal move modifier for the splash logo. When its own slide ends, it starts a second
 * 1.2-second slide of the logo from x 0 to the camera's center x.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;

class SplashMoveModifier extends MoveXModifier {

	SplashMoveModifier(final SplashScene owner,
			final float mDuration,
			final float pFromX,
			final float pToX) {
		super(mDuration,
				pFromX,
				pToX);
		this.owner = owner;
	}

	final SplashScene owner;

	protected void moveLogoToCenter(final IEntity pItem) {
		this.owner.splashLogo.registerEntityModifier(new MoveXModifier(1.2f,
				0,
				this.owner.camera.getCenterX()));
		// Calls the base finish after registering the second slide, so the usual finish handling
		// still runs.
		super.onModifierFinished(pItem);
	}

	@Override
	protected void onModifierFinished(final IEntity pItem) {
		moveLogoToCenter(pItem);
	}

}
