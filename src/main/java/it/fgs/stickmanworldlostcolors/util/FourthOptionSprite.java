/*
 * Fourth star of VotePanel. On touch release it lights options one to four with tile 0, dims the
 * fifth with tile 1, and stores a rating of 4 on the shared panel.
 */
package it.fgs.stickmanworldlostcolors.util;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class FourthOptionSprite extends TiledSprite {
    final VotePanel panel;

    FourthOptionSprite(VotePanel votePanel, float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
                       VertexBufferObjectManager pTiledSpriteVertexBufferObject) {
        super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
        this.panel = votePanel;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // The selection changes only on release. The event is then passed to the default handler
        // and its result returned, as with every star sprite.
        if(pSceneTouchEvent.isActionUp()){
            panel.option1.setCurrentTileIndex(0);
            panel.option2.setCurrentTileIndex(0);
            panel.option3.setCurrentTileIndex(0);
            panel.option4.setCurrentTileIndex(0);
            panel.option5.setCurrentTileIndex(1);
            panel.rating = 4;
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
