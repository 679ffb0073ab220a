/*
 * On-screen jump button. A touch-down makes the player jump, marks the scene as touched and hides
 * the comic bubble, and a touch-up records when the player went idle. Like the other control
 * sprites, it shares state with GameScene through idleSince, touching and the comic bubble, and it
 * draws dithered.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class JumpSprite extends Sprite {

    final GameScene scene;

    JumpSprite(GameScene scene, float pX, float pY, ITextureRegion pTextureRegion,
                 VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
    }

    public boolean onAreaTouched(TouchEvent sceneTouchEvent,
                                 float touchAreaLocalX, float touchAreaLocalY) {

        if (sceneTouchEvent.isActionDown()) {
            scene.player.jump();
            // -1 marks the player as active. The release below stores the current time, so idle
            // time is measured from the moment the finger lifts.
            scene.idleSince = -1;
            scene.touching = true;
            // Any press dismisses the comic bubble; comicText is expected to exist whenever
            // comicSprite is non-null.
            if(scene.comicSprite != null){
                scene.comicSprite.setVisible(false);
                scene.comicText.setVisible(false);
            }
        } else if (sceneTouchEvent.isActionUp()) {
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
