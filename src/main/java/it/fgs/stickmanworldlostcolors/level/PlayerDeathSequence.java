/*
 * Death animation sequence on the player. When it ends, it asks the UI thread to maybe show an
 * interstitial, frees and recentres the camera, clears the HUD, hides the player and reloads the
 * same level number and mode.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

import it.fgs.stickmanworldlostcolors.scene.SceneManager;

class PlayerDeathSequence extends SequenceEntityModifier {

    final PlayerDeathRunnable outer;

    PlayerDeathSequence(final PlayerDeathRunnable outer, IEntityModifier ... pEntityModifiers) {
        super(pEntityModifiers);
        this.outer = outer;
    }

    protected void onLevelEnded(IEntity pItem) {
        // The interstitial call is posted with runOnUiThread because it must run on Android's UI
        // thread, not the engine thread.
        outer.outer.outer.level.activity.runOnUiThread(new DeathInterstitialRunnable(this));

        outer.outer.outer.level.camera.setBoundsEnabled(false);
        outer.outer.outer.level.camera.setChaseEntity(null);
        outer.outer.outer.level.camera.setCenter(1920f, 1080f);

        outer.outer.outer.level.hud.detachChildren();
        outer.outer.outer.level.hud.clearTouchAreas();
        outer.outer.outer.level.hud.clearUpdateHandlers();

        // Hides the LevelPlayer so it is not drawn during the scene change.
        outer.outer.setVisible(false);

        // The level number is not changed here, so the same level restarts: from the built-in list
        // when there is no level file, otherwise from that file.
        if (outer.outer.outer.level.levelFile == null) {
            SceneManager.getInstance().showLevel(outer.outer.outer.level.engine, outer.outer.outer.level.levelNumber, outer.outer.outer.level.levelMode);
        }
        else {
            SceneManager.getInstance().showLevelFile(outer.outer.outer.level.engine, outer.outer.outer.level.levelNumber, outer.outer.outer.level.levelMode, outer.outer.outer.level.levelFile);
        }
    }

    @Override
    protected void onModifierFinished(IEntity pItem) {
        onLevelEnded(pItem);
    }

}
