/*
 * Submit button of VotePanel. Releasing a touch on it calls submitVote, which may send the rating
 * and then calls the game scene's back-key handler.
 */
package it.fgs.stickmanworldlostcolors.util;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class SubmitSprite extends Sprite {
    final VotePanel panel;

    SubmitSprite(VotePanel votePanel, float pX, float pY, ITextureRegion pTiledTextureRegion,
                 VertexBufferObjectManager pTiledSpriteVertexBufferObject) {
        super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
        this.panel = votePanel;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // The panel registers this sprite as a touch area only in show, so it receives no touches
        // before the panel is shown.
        if (pSceneTouchEvent.isActionUp())
            panel.submitVote();
        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
