/*
 * Removes one bullet per call: the first entry of bulletList, whichever bullet touched, by hiding
 * its sprite, deactivating its body and dropping it from the list.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;

class RemoveBulletRunnable implements Runnable {
	final GameContactListener l;

	RemoveBulletRunnable(final GameContactListener l) {
		this.l = l;
	}

	@Override
	public void run() {
		// Nothing happens while the scene is paused or when the list is empty.
		if (!l.s.paused && l.s.bulletList.size() > 0) {
			((Sprite) l.s.bulletList.get(0))
					.setVisible(false);
			l.s.physicsWorld.getPhysicsConnectorManager()
					.findPhysicsConnectorByShape(
							(IEntity) l.s.bulletList
									.get(0)).getBody()
					.setActive(false);
			l.s.bulletList.remove(0);
		}
	}
}
