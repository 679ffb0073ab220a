/*
 * A credits text line that opens an email composer when touched. It starts the composer through
 * the CreditsScene's activity, and CreditsScene must register this text as a touch area for
 * touches to arrive here.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ContactEmailText extends Text {
    final CreditsScene this_scene;
    
    ContactEmailText(final CreditsScene cs, final float pX, final float pY, final IFont pFont, 
            final CharSequence pText, final VertexBufferObjectManager vbom) {
        super(pX,pY,pFont,pText,vbom);
        this.this_scene = cs;
    }
    
    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // This reacts on finger down, so a single tap starts the composer once; the event still
        // goes on to Text's own handling below.
        if(pSceneTouchEvent.isActionDown()) {
            final Intent sendEmailIntent = new Intent(android.content.Intent.ACTION_SEND);
            sendEmailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@studio.example"});
            sendEmailIntent.setType("vnd.android.cursor.dir/email");
            try {
                // The intent is started through the scene's activity because a Text has no Android
                // Context of its own.
                this_scene.activity.startActivity(sendEmailIntent);
            } catch (ActivityNotFoundException e) {
                // No mail app on the device: the tap does nothing.
                e.printStackTrace();
            }
        }
    return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
