/*
 * Coin sprite that works the same way as CoinSprite: each engine update checks for overlap with
 * the level's player and, on a hit, credits the shared coin counter once and stops updating.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Second coin pickup, with the same behaviour as CoinSprite: sound, one added to coinsCollected, then
 * switched off.
 */
class CoinSprite2 extends Sprite {

    final LevelEntityLoader outer;

    CoinSprite2(final LevelEntityLoader outer, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.outer = outer;
    }


    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

      // The test comes after the base update; once setIgnoreUpdate(true) runs, this method is no
      // longer called, so a second overlap adds nothing.
      if (outer.level.player.collidesWith(this)) {
          if (outer.level.resources.coinSound != null && !outer.level.resources.coinSound.isReleased()) {
              // The sound restarts from zero on each pickup and is skipped if absent or released,
              // without affecting the count.
              outer.level.resources.coinSound.seekTo(0);
              outer.level.resources.coinSound.play();
          }

          outer.level.coinsCollected += 1;
          setVisible(false);
          setIgnoreUpdate(true);
      }
  }
}
