/*
 * Runnable that detaches one sprite from a HideSequenceModifier's scene; the modifier queues it on
 * the update thread once its sequence ends.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.sprite.Sprite;

class DetachSpriteRunnable implements Runnable{
    final HideSequenceModifier modifier;

    private final Sprite sprite;

    DetachSpriteRunnable(HideSequenceModifier obj, Sprite sprite) {
        modifier = obj;
        this.sprite = sprite;
    }
    public void run() {
        modifier.scene.detachChild(sprite);
    }
}
