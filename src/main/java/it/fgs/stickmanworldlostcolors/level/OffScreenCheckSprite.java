/*
 * Bullet sprite that checks on each update whether it has left a horizontal band around the
 * camera. If it has, and the bullet is kinematic and still visible, it hides itself, deactivates
 * the bullet body and lets the scene fire again.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class OffScreenCheckSprite extends Sprite{

    final GameScene scene;

    OffScreenCheckSprite(GameScene scene,float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager){
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
    }

    protected void onManagedUpdate(float pSecondsElapsed) {

        // The band is camera centre ± (1920 - 70) = ± 1850. For example, a centre of 960 gives
        // limits 2810 and -890, and reaching either one counts as off screen.
        if( (getX() >= scene.camera.getCenterX() + 1920 - 70) || (getX() <= scene.camera.getCenterX() - 1920 + 70) ){
            // shot is off screen

            if(scene.kinematicBullet && isVisible()){
                // The visibility check makes this cleanup run once per shot. Clearing bulletSprite
                // and setting readyForShot lets ReleaseShotSprite start a new charge.
                setVisible(false);
                if(scene.bulletBody != null) scene.bulletBody.setActive(false);
                scene.bulletSprite = null;
                scene.readyForShot = true;
            }

        }

        // The superclass update still runs, so position, modifiers and children keep advancing
        // after the bullet is hidden.
        super.onManagedUpdate(pSecondsElapsed);
    }

    protected void preDraw(GLState pGLState, Camera pCamera) {
        super.preDraw(pGLState, pCamera);
        pGLState.enableDither();
    }

}
