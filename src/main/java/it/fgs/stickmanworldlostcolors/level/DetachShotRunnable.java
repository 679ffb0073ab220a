/*
 * Runnable that removes the scene's shot effect from the player sprite; ReleaseShotSprite queues
 * it on the update thread when a charged shot is released.
 */
package it.fgs.stickmanworldlostcolors.level;

class DetachShotRunnable implements Runnable{
    final ReleaseShotSprite sprite;
    DetachShotRunnable(ReleaseShotSprite sprite) {
        this.sprite = sprite;
    }
    public void run() {
        sprite.scene.player.detachChild(sprite.scene.shotEffect);
    }
}
