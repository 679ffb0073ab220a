/*
 * First star of VotePanel, and the only star that can also clear the rating. Tile 0 marks a lit
 * star and tile 1 an unlit one. Releasing a touch here leaves at most the first star lit, and the
 * panel rating follows that star.
 */
package it.fgs.stickmanworldlostcolors.util;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class FirstOptionSprite extends TiledSprite {
    final VotePanel panel;

    FirstOptionSprite(VotePanel votePanel, float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
                             VertexBufferObjectManager pTiledSpriteVertexBufferObject) {
        super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
        this.panel = votePanel;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if(pSceneTouchEvent.isActionUp()){
            // keeps the first star lit when a higher rating was chosen, otherwise toggles it
            panel.option1.setCurrentTileIndex(panel.option2.getCurrentTileIndex() == 0 ? 0 : panel.option1.getCurrentTileIndex() == 0 ? 1 : 0);
            panel.option2.setCurrentTileIndex(1);
            panel.option3.setCurrentTileIndex(1);
            panel.option4.setCurrentTileIndex(1);
            panel.option5.setCurrentTileIndex(1);

            // After a rating of 3, option2 is at tile 0, so option1 stays 0 and the rating becomes
            // 1. Tapping again finds option2 at 1 and option1 at 0, so option1 goes to 1 and the
            // rating becomes 0, meaning no vote.
            if(panel.option1.getCurrentTileIndex() == 0)
                panel.rating = 1;
            else
                panel.rating = 0;
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
