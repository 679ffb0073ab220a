/*
 * Makes a sprite act as a collectible coin: on each engine update it tests whether the level's
 * player overlaps it, and on overlap credits the level's shared coin counter, which
 * LevelCompleteCallback later adds to the saved total.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Coin pickup. On contact it plays the coin sound, adds one to coinsCollected and switches itself off.
 */
class CoinSprite extends Sprite {

    final LevelEntityLoader outer;

    CoinSprite(final LevelEntityLoader outer, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.outer = outer;
    }


    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        // The collision test runs after the base update; setIgnoreUpdate(true) below stops later
        // calls to this method, so one coin can count at most once.
        if (outer.level.player.collidesWith(this)) {
            // When the sound is missing or released, only the sound is skipped and the coin still
            // counts.
            if (outer.level.resources.coinSound != null && !outer.level.resources.coinSound.isReleased()) {

                // Rewinding first makes a pickup that comes just after another restart the sound
                // from its start.
                outer.level.resources.coinSound.seekTo(0);
                outer.level.resources.coinSound.play();
            }
            outer.level.coinsCollected += 1;
            setVisible(false);
            setIgnoreUpdate(true);
        }
  }
}
