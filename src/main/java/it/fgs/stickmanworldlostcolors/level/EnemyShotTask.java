/*
 * Runnable that knocks out a LevelEnemy. It plays the stomp sound if that sound is loaded and not
 * released, then clears the enemy's modifiers and makes it jump at its current horizontal
 * velocity. Last, it deactivates the enemy's physics body.
 */
package it.fgs.stickmanworldlostcolors.level;

class EnemyShotTask implements Runnable {

    final LevelEnemy owner;

    EnemyShotTask(LevelEnemy sprite) {
        this.owner = sprite;
    }

    @Override
    public void run() {
        if (owner.owner.level.resources.stompSound != null && !owner.owner.level.resources.stompSound.isReleased()) {
            owner.owner.level.resources.stompSound.play();
        }

        owner.clearModifiers();
        owner.jump(owner.getBody().getLinearVelocity().x);
        owner.getBody().setActive(false);
    }
}
