/*
 * A level button in the level select scene. A press sets the scene's touchHeld flag. A release
 * while that flag is set clears it and then checks LivesManager.getLives(0): above zero,
 * SceneManager opens level index with 0 as the last argument; otherwise a no-lives toast is posted
 * to the UI thread.
 */
package it.fgs.stickmanworldlostcolors.level;

import it.fgs.stickmanworldlostcolors.util.LivesManager;
import it.fgs.stickmanworldlostcolors.scene.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class LevelSelectSprite extends Sprite {

    final LevelSelectScene scene;
    private final int index;

    LevelSelectSprite(
            final LevelSelectScene scene, final float pX, final float pY, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager, int index) {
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
            // Only a count above zero opens the level, so a count of 0 or a negative count both
            // lead to the toast.
            if(LivesManager.getInstance(scene.activity).getLives(0) > 0)
                SceneManager.getInstance().showLevel(scene.engine, index, 0);
            else
                scene.activity.runOnUiThread(new ShowNoLivesToastRunnable(this));
        }
        return super.onAreaTouched(sceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
