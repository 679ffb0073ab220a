/*
 * A row in the players list. Press then release, with touchHeld still set, schedules a 0.1-second
 * timer whose PlayerRowTimerCallback opens that player's levels. Because PlayersListScene clears
 * touchHeld on every scroll callback, a drag that starts and ends on a row is not treated as a
 * tap.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PlayerRowSprite extends Sprite {

    /**
     * Position of this row in scene.levels and in the scene's label list.
     */
    private final int index;
    final PlayersListScene scene;

    PlayerRowSprite(PlayersListScene scene, final float pX, final float pY, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager, final int index) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
        this.index = index;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent sceneTouchEvent,
                                 final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

        if(sceneTouchEvent.isActionDown()) {
            scene.touchHeld = true;
        }

        if(sceneTouchEvent.isActionUp() && scene.touchHeld) {

            scene.touchHeld = false;
            // The index goes along so the callback can read this row's raw "author:count" line
            // from scene.levels.
            scene.engine.registerUpdateHandler(new TimerHandler(0.1f, new PlayerRowTimerCallback(this, index)));
        }
        return super.onAreaTouched(sceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
