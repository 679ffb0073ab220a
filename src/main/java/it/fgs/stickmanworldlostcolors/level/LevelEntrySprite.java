/*
 * A tappable level entry in the player levels scene. A press sets the scene's touchHeld flag, and
 * a release while that flag is still set shows the progress dialog and schedules a one-second
 * timer whose LevelLoadCallback fetches the level named by this sprite.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.GameActivity;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class LevelEntrySprite extends Sprite {

    final PlayerLevelsScene scene;
    private final String levelName;

    LevelEntrySprite(
            final PlayerLevelsScene scene, final float pX, final float pY,
            final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final String levelName) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
        this.levelName = levelName;
    }
    @Override
    public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if(sceneTouchEvent.isActionDown()){
            scene.touchHeld = true;
        }
        // A release only counts when a press set the flag and nothing cleared it in between;
        // clearing it first means one tap schedules exactly one load.
        if(sceneTouchEvent.isActionUp() && scene.touchHeld) {
            scene.touchHeld = false;
            ((GameActivity)(scene.activity)).showProgressDialog();
            // The callback reaches the scene's engine, activity and title through this sprite, so
            // it is handed the sprite rather than the scene.
            scene.engine.registerUpdateHandler(new TimerHandler(1.0f, new LevelLoadCallback(this, levelName)));
        }
        return super.onAreaTouched(sceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
