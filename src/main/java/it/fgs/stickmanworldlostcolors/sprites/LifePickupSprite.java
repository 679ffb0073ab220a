/*
 * Moves the platform's life body each frame and gives out a life on contact. While the body is
 * dynamic, its horizontal speed is held at 13 in its current direction and 3 is taken off its
 * vertical speed each frame; a kinematic body is moved to (-100, -100), stopped and deactivated.
 * On first contact while visible, the sprite plays the life sound, hides, adds a life through
 * LivesManager, calls platform.addLifeIcon and drops the body.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import it.fgs.stickmanworldlostcolors.util.LivesManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Collectible sprite that hands out a life on contact with the player and drives the platform's
 * shared hit body.
 */
class LifePickupSprite extends AnimatedSprite {
	final Platform platform;

	LifePickupSprite(final Platform platform, float pX, float pY,
			ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.platform = platform;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		
		if (platform.lifeBody != null && platform.lifeBody.getType() != BodyType.KinematicBody) {
			// A horizontal speed of exactly 0 counts as leftward and becomes -13.
			platform.lifeBody.setLinearVelocity(platform.lifeBody.getLinearVelocity().x > 0 ? 13 : -13,
			platform.lifeBody.getLinearVelocity().y - 3);
		}
		if (platform.lifeBody != null && platform.lifeBody.getType() == BodyType.KinematicBody) {
			platform.lifeBody.setTransform(-100, -100, 0);
			platform.lifeBody.setLinearVelocity(0, 0);
			platform.lifeBody.setActive(false);
		}
	
		// The isVisible check makes the pickup pay out once, because it hides itself on the first
		// contact.
		if (collidesWith(platform.player) && this.isVisible()) {
			platform.lifeSound.play();
			this.setVisible(false);
			LivesManager.getInstance(platform.activity).addLife(platform.levelMode);
			platform.addLifeIcon();
			if (platform.lifeBody != null) {
				platform.lifeBody.setActive(false);
				platform.lifeBody = null;
			}
			
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {

		super.preDraw(pGLState, pCamera);

		pGLState.enableDither();
	}
}
