/*
 * Shows a static credits screen. initScene hides the ad banner through the UI thread, sets a
 * 2880x1620 camera view and builds a dithered background with scaled, coloured text lines; the
 * last line opens an email composer when tapped. Pressing back detaches the scene through
 * DetachSceneRunnable4 on the update thread and asks SceneManager for the menu.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.color.Color;

import it.fgs.stickmanworldlostcolors.base.BaseScene;
import it.fgs.stickmanworldlostcolors.scene.SceneManager;
import it.fgs.stickmanworldlostcolors.scene.SceneType;

public class CreditsScene extends BaseScene {
    private void buildCredits() {
        // The background is centred at (1440, 810), the middle of the 2880x1620 view, and scaled
        // 4x to cover it.
        final Sprite back = new DitheredSprite5(this,1440,810,this.resources.editorBackgroundRegion,this.bufferManager);
        back.setScale(4f);
        attachChild(back);
        // Every line is centred with camera.getCenterX(), so initScene must set the camera before
        // buildCredits runs. The lines run from the title at y=1520 down to the contact line at
        // y=270.
        final Text credits = new Text(this.camera.getCenterX(),1520,this.resources.font,"CREDITS",this.bufferManager);
        credits.setScale(2f);
        credits.setColor(Color.BLACK);
        attachChild(credits);
        final Text lead_dev = new Text(this.camera.getCenterX(),1220,this.resources.font,"Lead Developer: Alex Morgan",this.bufferManager);
        lead_dev.setScale(2f);
        lead_dev.setColor(Color.WHITE);
        attachChild(lead_dev);
        final Text graphics = new Text(this.camera.getCenterX(),1020,this.resources.font,"Graphic Designer: Sam Rivera",this.bufferManager);
        graphics.setScale(2f);
        graphics.setColor(new Color(0.25490198f,0.41176471f,0.88235295f));
        attachChild(graphics);
        final Text server = new Text(this.camera.getCenterX(),820,this.resources.font,"Server Developer: Jordan Lee",this.bufferManager);
        server.setScale(2f);
        server.setColor(Color.CYAN);
        attachChild(server);
        // The newline and leading spaces put the second name on its own line, under the first.
        final Text sound = new Text(this.camera.getCenterX(),520,this.resources.font,"Music & Sound Effects: Chris Taylor\n                              Pat Quinn",this.bufferManager);
        sound.setScale(2f);
        sound.setColor(Color.GREEN);
        attachChild(sound);
        final Text contact = new ContactEmailText(this, this.camera.getCenterX(),270,this.resources.font,"Contacts: contact@studio.example",this.bufferManager);
        contact.setScale(2f);
        contact.setColor(Color.RED);
        // Registering the touch area is what lets ContactEmailText.onAreaTouched receive taps.
        registerTouchArea(contact);
        attachChild(contact);
    }
    
    @Override
    public void initScene() {
        this.activity.runOnUiThread(new CreditsHideAdRunnable(this));
        this.camera.set(0,0,2880,1620);
        this.buildCredits();
    }
    
    @Override
    public void onBackKeyPressed() {
        // The detach is queued on the update thread before control returns to the menu.
        this.releaseScene();
        SceneManager.getInstance().showMenu(this.engine);
    }
    
    @Override
    public SceneType getSceneType() {
        return SceneType.SCENE_MENU;
    }
    
    @Override
    public void releaseScene() {
        this.engine.runOnUpdateThread(new DetachSceneRunnable4(this));
    }
}
