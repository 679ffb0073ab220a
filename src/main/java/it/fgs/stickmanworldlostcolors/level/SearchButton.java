/*
 * The search button on the players list. Every release posts a SearchDialogRunnable to the UI
 * thread to open the search dialog. Unlike the rows, it does not check touchHeld, so a release
 * that ends a scroll over the button still opens the dialog.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class SearchButton extends Sprite {

    final PlayersListScene scene;

    SearchButton(
            final PlayersListScene scene, final float pX, final float pY, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {

        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent sceneTouchEvent,
                                 final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

        if(sceneTouchEvent.isActionUp()) {
            // The dialog and its views are built on the Android UI thread, not on the engine
            // thread that delivers this touch.
            scene.activity.runOnUiThread(new SearchDialogRunnable(this));
        }

        return super.onAreaTouched(sceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
