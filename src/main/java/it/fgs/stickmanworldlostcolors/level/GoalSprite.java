/*
 * Goal sprite that ends a level when the player touches it. It is revealed once the level unlocks
 * the goal, and it reacts to contact only while visible and armed. On contact it silences the
 * music and charge sounds, plays the stage-clear sound, freezes the player and slides it onto the
 * goal over one second. The modifier chosen then decides what follows: GoalMoveSequence when the
 * level mode is non-zero, LevelCompleteSequence when it is zero.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class GoalSprite extends Sprite {

    final LevelEntityLoader outer;

    GoalSprite(final LevelEntityLoader outer, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.outer = outer;
    }


    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // Until the level has a player, the goal logic is skipped, but the base update at the end
        // still runs.
        if (outer.level.player != null) {

            // The goal becomes visible only through goalUnlocked; while hidden it still tests
            // collision but ignores the result.
            if (outer.level.goalUnlocked && !isVisible())
                setVisible(true);
            if (collidesWith(outer.level.player)) {
                if (isVisible()) {
                    // Both branches clear goalArmed before doing anything else, so the finishing
                    // sequence starts once even though contact lasts for many updates.
                    if ((outer.level.levelMode != 0) && (outer.level.goalArmed)) {
                        outer.level.goalArmed = false;

                        if (outer.level.themeMusic != null && !outer.level.themeMusic.isReleased())
                            outer.level.themeMusic.stop();
                        // The charge sounds are paused and rewound only if they are currently
                        // playing, so a later play starts from the beginning.
                        if (outer.level.resources.chargeSound != null && !outer.level.resources.chargeSound.isReleased() && outer.level.resources.chargeSound.isPlaying()) {
                            outer.level.resources.chargeSound.pause();
                            outer.level.resources.chargeSound.seekTo(0);
                        }
                        if (outer.level.resources.charge2Sound != null && !outer.level.resources.charge2Sound.isReleased() && outer.level.resources.charge2Sound.isPlaying()) {
                            outer.level.resources.charge2Sound.pause();
                            outer.level.resources.charge2Sound.seekTo(0);
                        }

                        if (outer.level.resources.stageClearSound != null && !outer.level.resources.stageClearSound.isReleased())
                            outer.level.resources.stageClearSound.play();

                        // Deactivating the body stops physics from moving the player, so the
                        // MoveModifier alone controls its position during the slide.
                        outer.level.player.getBody().setActive(false);

                        // Clearing the HUD touch areas turns off the on-screen controls for the
                        // rest of the level.
                        outer.level.hud.clearTouchAreas();

                        // Slides the player from its current position to the goal's position in 1
                        // second; for example, from (100, 50) to a goal at (900, 50).
                        MoveModifier coinMagnet = new MoveModifier(1.0f, outer.level.player.getX(), outer.level.player.getY(), getX(), getY());
                        SequenceEntityModifier seq = new GoalMoveSequence(this, coinMagnet);
                        // Auto-unregistering removes the finished sequence from the player after
                        // its callback has run.
                        seq.setAutoUnregisterWhenFinished(true);
                        outer.level.player.registerEntityModifier(seq);
                    } else {
                        // This branch is reached when the mode is zero or the goal is unarmed, and
                        // the inner check requires goalArmed, so it runs only in mode zero.
                        if (outer.level.goalArmed) {
                            outer.level.goalArmed = false;

                            if (outer.level.themeMusic != null && !outer.level.themeMusic.isReleased())
                                outer.level.themeMusic.stop();
                            if (outer.level.resources.chargeSound != null && !outer.level.resources.chargeSound.isReleased() && outer.level.resources.chargeSound.isPlaying()) {
                                outer.level.resources.chargeSound.pause();
                                outer.level.resources.chargeSound.seekTo(0);
                            }
                            if (outer.level.resources.charge2Sound != null && !outer.level.resources.charge2Sound.isReleased() && outer.level.resources.charge2Sound.isPlaying()) {
                                outer.level.resources.charge2Sound.pause();
                                outer.level.resources.charge2Sound.seekTo(0);
                            }
                            if (outer.level.resources.stageClearSound != null && !outer.level.resources.stageClearSound.isReleased())
                                outer.level.resources.stageClearSound.play();

                            outer.level.player.getBody().setActive(false);

                            outer.level.hud.clearTouchAreas();

                            MoveModifier coinMagnet = new MoveModifier(1.0f, outer.level.player.getX(), outer.level.player.getY(), getX(), getY());
                            // LevelCompleteSequence, unlike GoalMoveSequence, leads to progress
                            // being saved and the next level being loaded.
                            SequenceEntityModifier seq = new LevelCompleteSequence(this, coinMagnet);
                            seq.setAutoUnregisterWhenFinished(true);
                            outer.level.player.registerEntityModifier(seq);
                        }
                    }
                }
            }
        }
        // The base update runs after the goal checks, whether or not a player exists.
        super.onManagedUpdate(pSecondsElapsed);
    }

    @Override
    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        // Dithering is enabled after the base preDraw has set up its GL state.
        pGLState.enableDither();
    }
}
