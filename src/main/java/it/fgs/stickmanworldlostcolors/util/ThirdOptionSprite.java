/*
 * Third star of VotePanel. Releasing a touch on it lights options one to three with tile 0, leaves
 * the last two unlit with tile 1, and stores 3 as the panel rating.
 */
package it.fgs.stickmanworldlostcolors.util;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ThirdOptionSprite extends TiledSprite {
    final VotePanel panel;

    ThirdOptionSprite(VotePanel votePanel, float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
                       VertexBufferObjectManager pTiledSpriteVertexBufferObject) {
        super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
        this.panel = votePanel;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Selection changes only on release. Like the other option sprites, it returns whatever
        // the default handler returns.
        if(pSceneTouchEvent.isActionUp()){
            panel.option1.setCurrentTileIndex(0);
            panel.option2.setCurrentTileIndex(0);
            panel.option3.setCurrentTileIndex(0);
            panel.option4.setCurrentTileIndex(1);
            panel.option5.setCurrentTileIndex(1);
            panel.rating = 3;
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
