/*
 * Fifth star of VotePanel. Releasing a touch on it lights all five stars by setting every option
 * to tile 0, and records a rating of 5 on the shared panel.
 */
package it.fgs.stickmanworldlostcolors.util;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class FifthOptionSprite extends TiledSprite {
    final VotePanel panel;

    FifthOptionSprite(VotePanel votePanel, float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
                       VertexBufferObjectManager pTiledSpriteVertexBufferObject) {
        super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
        this.panel = votePanel;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Only the release changes the selection, so a press alone leaves the stars as they were.
        // The event still goes to the default TiledSprite handler, and that handler's result is
        // returned.
        if(pSceneTouchEvent.isActionUp()){
            panel.option1.setCurrentTileIndex(0);
            panel.option2.setCurrentTileIndex(0);
            panel.option3.setCurrentTileIndex(0);
            panel.option4.setCurrentTileIndex(0);
            panel.option5.setCurrentTileIndex(0);
            panel.rating = 5;
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
