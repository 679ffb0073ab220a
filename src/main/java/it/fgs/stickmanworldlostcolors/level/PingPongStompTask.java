/*
 * Applies a stomp to a ping-pong enemy. It plays the stomp sound if available, freezes the
 * animation and removes the enemy's current modifier. It bounces the player upward at 8 while
 * keeping the player's horizontal velocity, then registers a one-second timer with
 * PingPongHideCallback to hide the enemy.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.handler.timer.TimerHandler;

class PingPongStompTask implements Runnable {

    final PingPongEnemy owner;

    PingPongStompTask(PingPongEnemy sprite) {
        this.owner = sprite;
    }

    @Override
    public void run() {
        if (owner.owner.level.resources.stompSound != null && !owner.owner.level.resources.stompSound.isReleased()) {
            owner.owner.level.resources.stompSound.play();
        }
        owner.stopAnimation();
        // Frames below 3 map to 2 and later frames map to 5, so frame 1 gives 2 and frame 4 gives
        // 5.
        owner.setCurrentTileIndex(owner.getCurrentTileIndex() < 3 ? 2 : 5);
        owner.unregisterEntityModifier(owner.getCurrentModifier());
        owner.owner.level.player.getBody().setLinearVelocity(owner.owner.level.player.getBody().getLinearVelocity().x, 8);
        owner.owner.level.engine.registerUpdateHandler(new TimerHandler(1, new PingPongHideCallback(this)));
    }
}
