/*
 * Reacts to Box2D contacts by matching the String user data of both bodies against tags; tags such
 * as "enemy12", "spring3", "platform7" or "finalflyingenemy0" carry a decimal index after a fixed
 * prefix into the GameScene lists. Body type and activity changes are mostly queued with
 * runOnUpdateThread or a TimerHandler, while sprite state, velocities and impulses are set inside
 * the callback. Each rule is tested on its own, so one contact can trigger several. The queued
 * runnables and timer callbacks reach the scene through this listener's field s.
 */
package it.fgs.stickmanworldlostcolors.level;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import it.fgs.stickmanworldlostcolors.sprites.BossSprite;
import it.fgs.stickmanworldlostcolors.sprites.PatrolSprite;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

class GameContactListener implements ContactListener {
	final GameScene s;

	GameContactListener(final GameScene s) {
		this.s = s;
	}

	/**
	 * Box2D picks which fixture is A, so most rules test both orders; the life, platform, stomp
	 * and falling rules test only the order written.
	 */
	@Override
	public void beginContact(final Contact contact) {

		final Fixture x1 = contact.getFixtureA();
		final Fixture x2 = contact.getFixtureB();

		// Untagged bodies are ignored; tags are cast to String, so user data must be a String.
		if (x1.getBody().getUserData() != null
				&& x2.getBody().getUserData() != null) {
			if (x1.getBody().getUserData().equals("arrow")) {
				if (!x2.getBody().getUserData().equals("arrowblock")) {
					// The arrow sticks by turning static on anything except an "arrowblock" body,
					// after the physics step, as the world is locked during it.
					s.engine.runOnUpdateThread(new BodyTypeRunnable(x1, BodyType.StaticBody));
				}
			}
			if (x2.getBody().getUserData().equals("arrow")) {
				if (!x1.getBody().getUserData().equals("arrowblock")) {
					s.engine.runOnUpdateThread(new BodyTypeRunnable(x2, BodyType.StaticBody));
				}
			}
			// A life item bounces off a limit, sensor platform or enemy by negating its x
			// velocity, so (3, -1) becomes (-3, -1).
			if (x2.getBody().getUserData().equals("life")) {
				if (x1.getBody().getUserData().equals("limit")
						|| x1.getBody().getUserData().equals("sensor_platform")
						|| ((String) x1.getBody().getUserData())
								.startsWith("enemy")) {
					x2.getBody().setLinearVelocity(
							-x2.getBody().getLinearVelocity().x,
							x2.getBody().getLinearVelocity().y);
					if (((String) x1.getBody().getUserData())
							.startsWith("enemy")) {
						// "enemy" is 5 characters, so "enemy12" gives index 12 into enemies.
						final int sn = Integer.valueOf(((String) x1.getBody()
								.getUserData()).substring(5));
						s.enemies.get(sn).reverse();
					}
				}
			}

			if (x1.getBody().getUserData().equals("player")) {
				if (((String) x2.getBody().getUserData()).startsWith("spring")) {
					// "spring" is 6 characters, so "spring3" gives index 3; "downSpring" does not
					// match this prefix.
					final int sn = Integer.valueOf(((String) x2.getBody()
							.getUserData()).substring(6));
					// Only a press from above counts: the player body must be more than 1 unit
					// above the spring body, so with the spring at 4 a player at 5.5 passes and
					// one at 4.8 does not.
					if (x1.getBody().getPosition().y > x2.getBody()
							.getPosition().y + 1) {
						((Sprite) s.springSprites.get(sn)).setVisible(false);
						s.physicsWorld
								.getPhysicsConnectorManager()
								.findBodyByShape(
										(IEntity) s.springSprites.get(sn))
								.setActive(false);
						((AnimatedSprite) s.springAnimations.get(sn))
								.setCurrentTileIndex(1);
						// After 0.3 seconds SpringRestoreCallback shows the spring, reactivates it
						// and resets tile 0; tile 1, set above, is shown in the meantime.
						s.engine.registerUpdateHandler(new TimerHandler(0.3f, new SpringRestoreCallback(this, sn)));
					}
				}
			}

			if (x2.getBody().getUserData().equals("player")) {
				// Landing counts only on solid bodies, so markers, enemies, life items and springs
				// are excluded.
				if (!x1.getBody().getUserData().equals("limit")
						&& !x1.getBody().getUserData()
								.equals("sensor_platform")
						&& !((String) x1.getBody().getUserData())
								.startsWith("enemy")
						&& !x1.getBody().getUserData().equals("life")
						&& !((String) x1.getBody().getUserData())
								.startsWith("spring")
						&& !x1.getBody().getUserData().equals("downSpring")) {
					// The player must be more than 3 units above the other body, e.g. ground at 2
					// and player at 5.5 lands.
					if (x2.getBody().getPosition().y > x1.getBody()
							.getPosition().y + 3) {
						s.player.land();
					}
				}
				// Mirrors the spring press above with the player as fixture B, restored by
				// SpringRestoreSecondCallback.
				if (((String) x1.getBody().getUserData()).startsWith("spring")) {
					final int sn = Integer.valueOf(((String) x1.getBody()
							.getUserData()).substring(6));
					if (x2.getBody().getPosition().y > x1.getBody()
							.getPosition().y + 1) {
						((Sprite) s.springSprites.get(sn)).setVisible(false);
						s.physicsWorld
								.getPhysicsConnectorManager()
								.findBodyByShape(
										(IEntity) s.springSprites.get(sn))
								.setActive(false);
						((AnimatedSprite) s.springAnimations.get(sn))
								.setCurrentTileIndex(1);
						s.engine.registerUpdateHandler(new TimerHandler(0.3f, new SpringRestoreSecondCallback(this, sn)));
					}
				}
			}

			if (x2.getBody().getUserData().equals("player")) {
				if (((String) x1.getBody().getUserData())
						.startsWith("platform")) {
					// "platform" is 8 characters, so "platform7" yields "7".
					final String pname = ((String) x1.getBody().getUserData())
							.substring(8);
					// Compares sprite Y values, not body positions: with the platform at 400 the
					// player's Y must be below 280.
					if (s.player.getY() < s.platforms
							.get(Integer.valueOf(pname)).getY() - 120) {
						// A positive y velocity is countered by an impulse of -50 on y at the
						// world centre, waking the body.
						if (s.player.getBody().getLinearVelocity().y > 0) {
							s.player.getBody()
									.applyLinearImpulse(
											new Vector2(0, -50),
											s.player.getBody().getWorldCenter(), true);
						}
						// Disabling the platform before trigger keeps trigger to one call while
						// the platform stays disabled.
						if (s.platforms.get(Integer.valueOf(pname)).isEnabled()) {
							s.platforms.get(Integer.valueOf(pname))
									.setEnabled(false);
							s.platforms.get(Integer.valueOf(pname))
									.trigger();
						}
					}
				}
			}

			if ((x1.getBody().getUserData().equals("bullet"))
					|| (x2.getBody().getUserData().equals("bullet"))) {

				// remove bullet
				s.engine.runOnUpdateThread(new RemoveBulletRunnable(this));

				// One of the two bodies is the bullet, so an enemy tag on A means B is the bullet,
				// which is why x2 is passed.
				if (((String) x1.getBody().getUserData()).startsWith("enemy")) {
					final String ename = ((String) x1.getBody().getUserData())
							.substring(5);
					s.engine.runOnUpdateThread(new EnemyHitByBulletRunnable(this, ename, x2));
				}

				if (((String) x2.getBody().getUserData()).startsWith("enemy")) {
					final String ename = ((String) x2.getBody().getUserData())
							.substring(5);
					s.engine.runOnUpdateThread(new EnemyHitByBulletRunnableAlt(this, ename, x1));
				}

				// "finalflyingenemy" is 16 characters and does not start with "enemy", so these
				// bodies skip the enemy runnables; onHit runs at once inside the callback.
				if (((String) x1.getBody().getUserData())
						.startsWith("finalflyingenemy")) {
					final int fnum = Integer.valueOf(((String) x1.getBody()
							.getUserData()).substring(16));
					((BossSprite) s.finalFlyingEnemies.get(fnum)).onHit();
				}

				if (((String) x2.getBody().getUserData())
						.startsWith("finalflyingenemy")) {
					final int fnum = Integer.valueOf(((String) x2.getBody()
							.getUserData()).substring(16));
					((BossSprite) s.finalFlyingEnemies.get(fnum)).onHit();
				}
			}

			if (x2.getBody().getUserData().equals("player")) {
				if (((String) x1.getBody().getUserData()).startsWith("enemy")) {

					// Decides stomp versus hurt: with the enemy at y 3, a player at 7 is below
					// 7.6, so the player is hurt and the enemy turns; a player at 8 stomps.
					if (x2.getBody().getPosition().y < x1.getBody()
							.getPosition().y + 4.6f) {
						s.player.onHurt();
						final String ename = ((String) x1.getBody()
								.getUserData()).substring(5);
						PatrolSprite pe = s.enemies
								.get(Integer.valueOf(ename));
						pe.reverse();

					} else {
						final String ename = ((String) x1.getBody()
								.getUserData()).substring(5);
						// Deferred with runOnUpdateThread so the enemy body is changed after the
						// physics step.
						s.engine.runOnUpdateThread(new EnemyBounceRunnable(this, ename));
					}
				}
			}

			// Limit, sensor platform and downSpring bodies act as turn-around markers for enemies
			// touching them.
			if (x1.getBody().getUserData().equals("sensor_platform")
					|| x1.getBody().getUserData().equals("limit")
					|| x1.getBody().getUserData().equals("downSpring")) {
				if (((String) x2.getBody().getUserData()).startsWith("enemy")) {
					final String ename = ((String) x2.getBody().getUserData())
							.substring(5);
					PatrolSprite pe = s.enemies
							.get(Integer.valueOf(ename));
					pe.reverse();
				}
			}
			if (x2.getBody().getUserData().equals("sensor_platform")
					|| x2.getBody().getUserData().equals("limit")
					|| x2.getBody().getUserData().equals("downSpring")) {
				if (((String) x1.getBody().getUserData()).startsWith("enemy")) {
					final String ename = ((String) x1.getBody().getUserData())
							.substring(5);
					PatrolSprite pe = s.enemies
							.get(Integer.valueOf(ename));
					pe.reverse();
				}
			}

			// When two enemies meet, one that is more than 10 higher in Y turns alone; otherwise
			// both turn, e.g. Y 50 and 45 differ by 5, so both reverse.
			if (((String) x1.getBody().getUserData()).startsWith("enemy")
					&& ((String) x2.getBody().getUserData()).startsWith("enemy")) {

				final String ename = ((String) x1.getBody().getUserData())
						.substring(5);
				final String ename2 = ((String) x2.getBody().getUserData())
						.substring(5);
				if (s.enemies
						.get(Integer.valueOf(ename)).getY() > s.enemies
						.get(Integer.valueOf(ename2)).getY() + 10) {
					s.enemies.get(Integer.valueOf(ename)).reverse();
				} else if (s.enemies
						.get(Integer.valueOf(ename2)).getY() > s.enemies
						.get(Integer.valueOf(ename)).getY() + 10) {
					s.enemies.get(Integer.valueOf(ename2)).reverse();
				} else {
					s.enemies.get(Integer.valueOf(ename)).reverse();
					s.enemies.get(Integer.valueOf(ename2)).reverse();
				}
			}

			// A falling body reacts 0.3 seconds after the player touches it, through
			// FallingBodyCallback; only falling as A and player as B is matched.
			if (x1.getBody().getUserData().equals("falling")
					&& x2.getBody().getUserData().equals("player")) {
				s.engine.registerUpdateHandler(new TimerHandler(0.3f, new FallingBodyCallback(this, x1)));
			}

			// An enemy bullet is deactivated on any tagged body except a limit, and it hurts the
			// player if that is what it struck.
			if (x2.getBody().getUserData().equals("enembullet")) {
				if (!x1.getBody().getUserData().equals("limit")) {
					if (x1.getBody().getUserData().equals("player")) {
						s.player.onHurt();
					}
					s.engine.runOnUpdateThread(new DeactivateBodyRunnable(this, x2));
				}
			}
			if (x1.getBody().getUserData().equals("enembullet")) {
				if (!x2.getBody().getUserData().equals("limit")) {
					if (x2.getBody().getUserData().equals("player")) {
						s.player.onHurt();
					}
					s.engine.runOnUpdateThread(new DeactivateBodyAltRunnable(this, x1));
				}
			}
		}
	}

	@Override
	public void endContact(final Contact contact) {
		final Fixture x1 = contact.getFixtureA();
		final Fixture x2 = contact.getFixtureB();

		if (x1.getBody().getUserData() != null
				&& x2.getBody().getUserData() != null) {
			if (x1.getBody().getUserData().equals("life")
					&& ((String) x2.getBody().getUserData())
							.startsWith("enemy")) {
				// A life item leaving an enemy goes back to kinematic, so it is no longer moved by
				// contact forces; the change waits for the end of the physics step.
				s.engine.runOnUpdateThread(new BodyTypeRunnable(x1, BodyType.KinematicBody));
			}
			// Mirrors the life item rule with the item on fixture B.
			if (x2.getBody().getUserData().equals("life")
					&& ((String) x1.getBody().getUserData())
							.startsWith("enemy")) {
				s.engine.runOnUpdateThread(new BodyTypeRunnable(x2, BodyType.KinematicBody));
			}

			if (x2.getBody().getUserData().equals("player")) {
				// Leaving solid ground clears the landed state; sensor, enemy, life and spring
				// contacts are skipped, matching the landing checks.
				if (!x1.getBody().getUserData().equals("limit")
						&& !x1.getBody().getUserData()
								.equals("sensor_platform")
						&& !((String) x1.getBody().getUserData())
								.startsWith("enemy")
						&& !x1.getBody().getUserData().equals("life")
						&& !x1.getBody().getUserData().equals("downSpring")
						&& !((String) x1.getBody().getUserData())
								.startsWith("spring")) {
					s.player.useJumpCharge();
				}
			}
		}

	}

	/**
	 * ContactListener requires this and postSolve; no pre-solve filtering or impulse handling is
	 * done.
	 */
	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

	}
}
