/*
 * Sprite with no physics body, moved only by entity modifiers. walk() starts an endless
 * out-and-back patrol and keeps it in currentModifier. jump() removes that patrol, snaps to a
 * given X and plays a spinning arc that ends with the walker hidden. The tag lives in its own
 * field, starting at 1.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import it.fgs.stickmanworldlostcolors.scene.ResourceManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Walker extends AnimatedSprite {

	
	private String direction = "left";
	private int tag = 1;
	private SequenceEntityModifier currentModifier = null;
	
	public Walker(final float pX, final float pY, final VertexBufferObjectManager pVertexBufferObjectManager, Camera camera, final PhysicsWorld physicsWorld) {
		super(pX, pY, ResourceManager.getInstance().fireTiles, pVertexBufferObjectManager);
	}

	public SequenceEntityModifier getCurrentModifier() {
		return currentModifier;
	}

	/**
	 * Removes the patrol loop so it stops driving X before the new position is set.
	 */
	public void stopAndMoveTo(float dest) {
		unregisterEntityModifier(currentModifier);
		setX(dest);
	}
	
	public void jump(final float sign, final float dest) {
		
		stopAndMoveTo(dest);
	
		final float side = sign > 0 ? 1f : -1f;
		
		final float baseY = getY();
		// Example with sign 1, dest 500 and Y 100: (500, 100) to (700, 200) in 0.3 s, then to
		// (720, 220) in 0.1 s, then to (920, -60) in 0.6 s.
		final float newX = dest + (200 * side);
		final float newY = baseY + 100;
		final MoveModifier upMove = new MoveModifier(0.3f, dest, baseY, newX, newY);
		final MoveModifier posMod = new MoveModifier(0.1f, newX, newY, newX+(20*side), newY + 20);
		final MoveModifier downMove = new MoveModifier(0.6f, newX+(20*side), newY + 20, newX + (220*side), -60);
		
		if(getRotation() % 360.0f == 0) {
			if(side == 1)
				registerEntityModifier(new RotationModifier(1, 0, 720));
			else
				registerEntityModifier(new RotationModifier(1, 720, 0));	
		}
		
		SequenceEntityModifier seqMod = new ResetHideModifier(this, upMove, posMod, downMove);
		seqMod.setAutoUnregisterWhenFinished(true);
		registerEntityModifier(seqMod);

	}
	
	public void walk(int distance) {
		final long[] MOVE_DURATIONS = {100, 100};
		
		animate(MOVE_DURATIONS, 3, 4, true);
		
		float startX = getX();
		float destX = startX + distance;
		
		// Each leg lasts |distance| / 192 seconds; for example, 384 units take 2 s out and 2 s
		// back, and a negative distance walks the other way.
		final float outwardDuration = Math.abs(destX-startX) / 192.0f;
		OutwardWalkModifier outwardLeg = new OutwardWalkModifier(this, outwardDuration, startX, destX, MOVE_DURATIONS);

		final float returnDuration = Math.abs(destX-startX) / 192.0f;
		ReturnWalkModifier returnLeg = new ReturnWalkModifier(this, returnDuration, destX, startX, MOVE_DURATIONS);

		currentModifier = new ResetSequenceModifier(this, outwardLeg, returnLeg);
		// Kept registered after finishing so ResetSequenceModifier can restart it each cycle.
		currentModifier.setAutoUnregisterWhenFinished(false);
		registerEntityModifier(currentModifier);			
	}

	@Override
	public int getTag() {
		return tag;
	}
	
	@Override
	public void setTag(int tag) {
		this.tag = tag;
	}
}
