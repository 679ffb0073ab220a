/*
 * Run on the update thread from LevelPlayer.onHurt, it freezes the level; lives are only read
 * here, not changed. With lives left, it plays the death sound and runs a rise-and-fall modifier
 * on the player, and PlayerDeathSequence reloads the level when that modifier ends. With none
 * left, it calls onGameOver once.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

import it.fgs.stickmanworldlostcolors.util.LivesManager;
import it.fgs.stickmanworldlostcolors.scene.ResourceManager;

/**
 * Death handling. It stops all enemies and the music, then plays the death animation or triggers
 * game over depending on lives left.
 */
class PlayerDeathRunnable implements Runnable {

    final LevelPlayer outer;

    PlayerDeathRunnable(final LevelPlayer outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Each enemy is stopped and its body deactivated, so nothing moves or collides during the
        // death animation.
        for (int i = 0; i < outer.outer.level.enemies.size(); i++) {
            outer.outer.level.enemies.get(i).stop();
            outer.outer.level.enemies.get(i).getBody().setActive(false);
        }

        if (outer.outer.level.themeMusic != null && !outer.outer.level.themeMusic.isReleased()) {
            outer.outer.level.themeMusic.stop();
        }

        // Lives are counted per level mode.
        if (LivesManager.getInstance(outer.outer.level.activity).getLives(outer.outer.level.levelMode) > 0) {
            if (outer.outer.level.resources.dieSound != null && !outer.outer.level.resources.dieSound.isReleased()) {
                outer.outer.level.resources.dieSound.play();
            }

            // The two moves take 1 second in total: 200 units up from the current position, then
            // to y = -100 at the same x.
            final MoveModifier rise = new MoveModifier(0.5f, outer.outer.level.player.getX(), outer.outer.level.player.getY(),
                    outer.outer.level.player.getX(), outer.outer.level.player.getY() + 200f);
            // The fall starts where the rise ends; from y = 400 the player rises to 600 and then
            // falls 700 units to -100.
            final MoveModifier fall = new MoveModifier(0.5f, outer.outer.level.player.getX(), outer.outer.level.player.getY() + 200f,
                    outer.outer.level.player.getX(), -100f);

            // The sequence runs the rise and then the fall; PlayerDeathSequence reloads the level
            // when both are done.
            SequenceEntityModifier seq = new PlayerDeathSequence(this, rise, fall);
            seq.setAutoUnregisterWhenFinished(true);

            outer.outer.level.player.registerEntityModifier(seq);
        }
        else {
            if (ResourceManager.getInstance().finalMonsterSound != null && !ResourceManager.getInstance().finalMonsterSound.isReleased() && ResourceManager.getInstance().finalMonsterSound.isPlaying()) {
                ResourceManager.getInstance().finalMonsterSound.pause();
                ResourceManager.getInstance().finalMonsterSound.seekTo(0);
            }

            // gameOver guards against calling onGameOver a second time.
            if (!outer.outer.level.gameOver) {
                outer.outer.level.player.idle();
                outer.outer.level.onGameOver();
            }
        }
    }
}
