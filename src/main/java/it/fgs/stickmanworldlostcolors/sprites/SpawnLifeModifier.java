/*
 * A modifier sequence whose end creates the life pickup's physics. Once the last modifier
 * finishes, a dynamic box body is built for the life sprite, stored as the platform's lifeBody,
 * hooked to a LifePhysicsConnector, tagged "life" and sent sideways at 13 in either direction.
 * LifePickupSprite then keeps that body moving each frame.
 */
package it.fgs.stickmanworldlostcolors.sprites;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;

class SpawnLifeModifier extends SequenceEntityModifier {
	final Platform platform;
	private final AnimatedSprite sprite;

	SpawnLifeModifier(final Platform platform,
			final IEntityModifier[] pEntityModifiers,
			final AnimatedSprite life) {
		super(pEntityModifiers);
		this.platform = platform;
		sprite = life;
	}

	protected void createBody(IEntity pEntity) {

		// The body is stored on the platform, so a new spawn replaces whatever body the platform held
		// before.
		platform.lifeBody = PhysicsFactory.createBoxBody(platform.world, sprite,
				BodyType.DynamicBody, PhysicsFactory.createFixtureDef(0, 0.2f,
						0));
		platform.lifeBody.setFixedRotation(true);
		platform.world.registerPhysicsConnector(new LifePhysicsConnector(
				this, sprite, platform.lifeBody, true, false));
		platform.lifeBody.setUserData("life");
		// start moving in a random horizontal direction
		Random rand = new Random();
	    // nextInt(2) yields 0 or 1, so both directions are equally likely; 13 matches the speed
	    // LifePickupSprite holds each frame.
	    int  n = rand.nextInt(2);
		platform.lifeBody.setLinearVelocity(n == 0 ? 13 : -13,
				platform.lifeBody.getLinearVelocity().y);

		sprite.animate(new long[] { 100, 100 }, 0, 1, true);
	}

	@Override
	protected void onModifierFinished(IEntity pItem) {
		createBody(pItem);
	}
}
