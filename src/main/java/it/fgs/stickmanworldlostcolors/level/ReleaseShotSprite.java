/*
 * Fire button. For non-kinematic bullets, a press fires at once at zero power. For kinematic
 * bullets, a press starts charging if readyForShot is set. The release then turns the hold time
 * into power, removes the shot effect, rewinds any playing charge sounds and fires. chargeStart is
 * -1 whenever no charge is in progress, which pairs each release with a charging press.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ReleaseShotSprite extends Sprite {

    final GameScene scene;

    ReleaseShotSprite(GameScene scene, float pX, float pY, ITextureRegion pTextureRegion,
                      VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
    }

    public boolean onAreaTouched(TouchEvent sceneTouchEvent,
                                 float touchAreaLocalX, float touchAreaLocalY) {

        if (sceneTouchEvent.isActionDown()) {
            // Non-kinematic bullets skip charging entirely.
            if(!scene.kinematicBullet) scene.fireBullet(0.f);
            else if(scene.readyForShot) {
                // The charge start time is read on release. showShotEffect displays the effect
                // that the movement buttons reposition while it is attached.
                scene.chargeStart = System.currentTimeMillis();
                scene.showShotEffect();
            }
            scene.idleSince = -1;
            scene.touching = true;
            if(scene.comicSprite != null){
                scene.comicSprite.setVisible(false);
                scene.comicText.setVisible(false);
            }
        } else if (sceneTouchEvent.isActionUp()) {
            // A release fires only if a charge actually started. If readyForShot was false at
            // press time, chargeStart stays -1 and nothing fires.
            if(scene.kinematicBullet && scene.readyForShot && scene.chargeStart != -1) {
                // Power rises by one for every 300 ms held, with no cap here. For example, holding
                // 900 ms gives 3.0 and a quick 150 ms tap gives 0.5.
                float power = 0.f + (System.currentTimeMillis() - scene.chargeStart) / 300.f;
                // The effect is removed from the player on the update thread through
                // DetachShotRunnable, not from inside the touch callback.
                if(scene.shotEffect != null) scene.engine.runOnUpdateThread(new DetachShotRunnable(this));
                // Each charge sound is paused and rewound to 0 only if it exists, is not released
                // and is playing, so the next charge sound starts from the beginning.
                if( (scene.resources.chargeSound != null && !scene.resources.chargeSound.isReleased()) && (scene.resources.chargeSound.isPlaying()) ) {
                    scene.resources.chargeSound.pause();
                    scene.resources.chargeSound.seekTo(0);
                }
                if( (scene.resources.charge2Sound != null && !scene.resources.charge2Sound.isReleased()) && (scene.resources.charge2Sound.isPlaying()) ) {
                    scene.resources.charge2Sound.pause();
                    scene.resources.charge2Sound.seekTo(0);
                }
                scene.fireBullet(power);
                // Resetting chargeStart stops a further release from firing again off the same
                // charge.
                scene.chargeStart = -1;
            }
            // idleSince is stamped on every release, whether or not a shot was fired.
            scene.idleSince = System.currentTimeMillis();
        }


        return super.onAreaTouched(sceneTouchEvent, touchAreaLocalX,
                touchAreaLocalY);
    }

    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        pGLState.enableDither();
    }

}
