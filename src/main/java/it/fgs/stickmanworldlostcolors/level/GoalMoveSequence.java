/*
 * Modifier sequence that moves the player onto the goal when the level mode is non-zero; when it
 * finishes, the player is idled and hidden and a timer hands over to GoalResetCallback.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

class GoalMoveSequence extends SequenceEntityModifier {

    final GoalSprite outer;

    GoalMoveSequence(final GoalSprite outer, IEntityModifier ... pEntityModifiers) {
        super(pEntityModifiers);
        this.outer = outer;
    }

    protected void onGoalReached(IEntity pItem) {
        outer.outer.level.player.idle();
        outer.outer.level.player.setVisible(false);

        // The 5 second timer fires once, because GoalResetCallback unregisters its own handler.
        outer.outer.level.engine.registerUpdateHandler(new TimerHandler(5.0f, new GoalResetCallback(this)));
    }

    @Override
    protected void onModifierFinished(IEntity pItem) {
        onGoalReached(pItem);
    }

}
