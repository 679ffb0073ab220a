/*
 * Handles a bullet hitting a ping-pong enemy, choosing a case from the level's bullet state. With
 * a kinematic bullet, the enemy jumps using the bullet body's horizontal velocity and the bullet's
 * X, or its own X when bulletSprite is null. Otherwise, if bulletList has entries, the enemy jumps
 * the same way and the bullet is hidden, deactivated and its first list entry removed. With
 * neither, the enemy is only hidden, and only while the bullet sprite is visible.
 */
package it.fgs.stickmanworldlostcolors.level;

class PingPongShotTask implements Runnable {

    final PingPongEnemy owner;

    PingPongShotTask(PingPongEnemy sprite) {
        this.owner = sprite;
    }

    @Override
    public void run() {
        if (owner.owner.level.kinematicBullet) {
            owner.jump(owner.owner.level.bulletBody.getLinearVelocity().x,
                    owner.owner.level.bulletSprite != null ? owner.owner.level.bulletSprite.getX() : owner.getX());
            if (owner.owner.level.resources.stompSound != null && !owner.owner.level.resources.stompSound.isReleased()) {
                owner.owner.level.resources.stompSound.play();
            }
            // Tag 0 stops PingPongEnemy from queueing this task again. In the last branch, the tag
            // changes only when the bullet sprite is visible.
            owner.setTag(0);
        } else if (owner.owner.level.bulletList.size() > 0) {
            owner.jump(owner.owner.level.bulletBody.getLinearVelocity().x, owner.owner.level.bulletSprite.getX());
            owner.owner.level.bulletSprite.setVisible(false);
            owner.owner.level.bulletBody.setActive(false);
            owner.owner.level.bulletList.remove(0);
            if (owner.owner.level.resources.stompSound != null && !owner.owner.level.resources.stompSound.isReleased()) {
                owner.owner.level.resources.stompSound.play();
            }
            owner.setTag(0);
        } else {
            if (owner.owner.level.bulletSprite.isVisible()) {
                owner.setVisible(false);

                if (owner.owner.level.resources.stompSound != null && !owner.owner.level.resources.stompSound.isReleased()) {
                    owner.owner.level.resources.stompSound.play();
                }
                owner.setTag(0);
            }
        }
    }
}
