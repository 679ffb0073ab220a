/*
 * Right-movement button, the mirror of MoveLeftSprite. Press or drag sets movingRight, clears
 * movingLeft and runs the player right. Release, or leaving the area, clears movingRight, idles
 * the player and stamps idleSince for idle tracking in GameScene.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class MoveRightSprite extends Sprite {

    final GameScene scene;

    MoveRightSprite(GameScene scene, float pX, float pY, ITextureRegion pTextureRegion,
                    VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
    }

    public boolean onAreaTouched(TouchEvent sceneTouchEvent,
                                 float touchAreaLocalX, float touchAreaLocalY) {

        if (sceneTouchEvent.isActionUp() || sceneTouchEvent.isActionOutside()) {
            // Release clears only this button's flag; movingLeft is left as it is.
            scene.movingRight = false;
            scene.player.idle();
            scene.idleSince = System.currentTimeMillis();
        } else if (sceneTouchEvent.isActionDown() || sceneTouchEvent.isActionMove()) {
            scene.movingRight = true;
            scene.movingLeft = false;
            scene.player.runRight();
            // Keeps a charging shot effect in front of the player, 130 right of the player's
            // centre in player coordinates. For example, a 100×200 player gives (50+130, 100) =
            // (180, 100).
            if(scene.shotEffect != null) scene.shotEffect.setPosition(scene.player.getWidth()/2f + 130f, scene.player.getHeight()/2f);
            // -1 marks the player as active while the button is held.
            scene.idleSince = -1;
            scene.touching = true;
            if(scene.comicSprite != null){
                scene.comicSprite.setVisible(false);
                scene.comicText.setVisible(false);
            }
        }

        return super.onAreaTouched(sceneTouchEvent, touchAreaLocalX,
                touchAreaLocalY);
    }

    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        pGLState.enableDither();
    }

}
