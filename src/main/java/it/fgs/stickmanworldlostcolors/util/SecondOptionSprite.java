/*
 * Second star of VotePanel. On touch release it lights the first two options with tile 0, dims
 * options three to five with tile 1, and sets the panel rating to 2.
 */
package it.fgs.stickmanworldlostcolors.util;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class SecondOptionSprite extends TiledSprite {
    final VotePanel panel;

    SecondOptionSprite(VotePanel votePanel, float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
                      VertexBufferObjectManager pTiledSpriteVertexBufferObject) {
        super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
        this.panel = votePanel;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Checking for the release keeps a press from altering the stars. Afterwards the event
        // still reaches the default TiledSprite handling, whose return value is passed back.
        if(pSceneTouchEvent.isActionUp()){
            panel.option1.setCurrentTileIndex(0);
            panel.option2.setCurrentTileIndex(0);
            panel.option3.setCurrentTileIndex(1);
            panel.option4.setCurrentTileIndex(1);
            panel.option5.setCurrentTileIndex(1);
            panel.rating = 2;
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
