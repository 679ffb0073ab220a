/*
 * Modifier sequence that moves the player onto the goal in level mode zero. When it finishes, it
 * idles and hides the player, unlocks the reward and starts a timer for LevelCompleteCallback.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

class LevelCompleteSequence extends SequenceEntityModifier {

    final GoalSprite outer;

    LevelCompleteSequence(final GoalSprite outer, IEntityModifier ... pEntityModifiers) {
        super(pEntityModifiers);
        this.outer = outer;
    }

    protected void onLevelCompleted(IEntity pItem) {
        outer.outer.level.player.idle();
        outer.outer.level.player.setVisible(false);

        // The reward is unlocked with the level number that was just finished, because
        // LevelCompleteCallback increments it only after the 5 second timer.
        outer.outer.level.unlockReward(outer.outer.level.levelNumber, outer.outer.level.savedLevel);

        outer.outer.level.engine.registerUpdateHandler(new TimerHandler(5.0f, new LevelCompleteCallback(this)));
    }

    @Override
    protected void onModifierFinished(IEntity pItem) {
        onLevelCompleted(pItem);
    }

}
