package it.fgs.stickmanworldlostcolors.level;

/**
 * Handles an arrow hitting the walker, in three modes: shooting enabled, pending arrows queued, or
 * neither.
 */
class ArrowHitTask implements Runnable {

    final ArrowSprite owner;

    ArrowHitTask(ArrowSprite sprite) {
        this.owner = sprite;
    }

    @Override
    public void run() {
        if (owner.owner.level.shootingEnabled) {
            // Falls back to the walker's own x when the arrow reference has already been cleared.
            owner.jump(owner.owner.level.arrowBody.getLinearVelocity().x,
                    owner.owner.level.arrow != null ? owner.owner.level.arrow.getX() : owner.getX());
            if (owner.owner.level.resources.hitSound != null && !owner.owner.level.resources.hitSound.isReleased()) {
                owner.owner.level.resources.hitSound.play();
            }
            owner.setTag(0);
        } else if (owner.owner.level.pendingArrows.size() > 0) {
            owner.jump(owner.owner.level.arrowBody.getLinearVelocity().x, owner.owner.level.arrow.getX());
            owner.owner.level.arrow.setVisible(false);
            owner.owner.level.arrowBody.setActive(false);
            owner.owner.level.pendingArrows.remove(0);
            if (owner.owner.level.resources.hitSound != null && !owner.owner.level.resources.hitSound.isReleased()) {
                owner.owner.level.resources.hitSound.play();
            }
            owner.setTag(0);
        } else {
            // With no shooting and nothing pending, the walker is only hidden if the arrow is
            // still visible.
            if (owner.owner.level.arrow.isVisible()) {
                owner.setVisible(false);

                if (owner.owner.level.resources.hitSound != null && !owner.owner.level.resources.hitSound.isReleased()) {
                    owner.owner.level.resources.hitSound.play();
                }
                owner.setTag(0);
            }
        }
    }
}
