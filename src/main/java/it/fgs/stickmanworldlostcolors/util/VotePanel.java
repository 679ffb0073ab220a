/*
 * Builds and shows a five-star rating dialog. The constructor creates the title, five star sprites
 * and a submit button. show resets every star to tile 1, hides the HUD, stops camera chasing,
 * centers everything on the camera and registers six touch areas on the scene. Each star sprite
 * writes the stars' tiles and the rating field directly. The submit button calls submitVote, which
 * reads the user and level names from default SharedPreferences, sends the vote when allowed and
 * calls the game scene's back-key handler.
 */
package it.fgs.stickmanworldlostcolors.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import it.fgs.stickmanworldlostcolors.R;
import it.fgs.stickmanworldlostcolors.level.GameScene;
import it.fgs.stickmanworldlostcolors.network.ServerApi;
import it.fgs.stickmanworldlostcolors.scene.ResourceManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

/**
 * Five-star rating panel; rating holds the chosen rating from 1 to 5, or 0 for none.
 */
public class VotePanel extends Sprite{

    /**
     * These fields are package-private so the star sprites can set each other's tiles. Tile 0
     * shows a lit star and tile 1 an unlit one.
     */
    TiledSprite option1;
    TiledSprite option2;
    TiledSprite option3;
    TiledSprite option4;
    TiledSprite option5;
    int rating;

    private Sprite submitButton;
    private Text title;

    private Activity activity;

    public VotePanel(VertexBufferObjectManager pVertexBufferObjectManager, Activity activity) {
        // The background is 975 by 600 and starts at the origin; show moves it to the camera
        // center.
        super(0, 0, 975, 600, ResourceManager.getInstance().levelCompleteRegion, pVertexBufferObjectManager);
        this.activity = activity;
        initSprites(pVertexBufferObjectManager);
    }

    private void initSprites(VertexBufferObjectManager pVertexBufferObjectManager) {
        // The position (400, 500) is only a starting point, because show repositions the title
        // relative to the camera.
        title = new Text(400, 500, ResourceManager.getInstance().font, activity.getString(R.string.vote), pVertexBufferObjectManager);

        // The stars sit 175 units apart, from x 125 to 825 at y 150, in the panel's own
        // coordinates, so they move and scale with it once attached as children.
        option1 = new FirstOptionSprite(this, 125, 150,ResourceManager.getInstance().starTiles, pVertexBufferObjectManager);
        option2 = new SecondOptionSprite(this, 300, 150,ResourceManager.getInstance().starTiles, pVertexBufferObjectManager);
        option3 = new ThirdOptionSprite(this, 475, 150, ResourceManager.getInstance().starTiles, pVertexBufferObjectManager);
        option4 = new FourthOptionSprite(this, 650, 150, ResourceManager.getInstance().starTiles, pVertexBufferObjectManager);
        option5 = new FifthOptionSprite(this, 825, 150, ResourceManager.getInstance().starTiles, pVertexBufferObjectManager);

        // Unlike the stars, the button and title are not children of the panel. show attaches them
        // to the scene directly and positions them in scene coordinates.
        submitButton = new SubmitSprite(this, 450, -100,ResourceManager.getInstance().ladderRegion, pVertexBufferObjectManager);


        title.setColor(Color.RED);

        this.attachChild(option1);
        this.attachChild(option2);
        this.attachChild(option3);
        this.attachChild(option4);
        this.attachChild(option5);
    }


    final void submitVote() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // Missing values fall back to empty strings and are sent as they are.
        String username = prefs.getString("username", "");
        String makerUsername = prefs.getString("makerusername", "");
        String levelName = prefs.getString("levelname", "");

        // A rating of 0, meaning no star was chosen or the first star was cleared, or the lack of
        // an active connection skips the server call. The back-key handler is still called below.
        if(rating > 0 && isNetworkAvailable())
            ServerApi.getInstance().voteLevel(username, makerUsername, levelName, rating);
        GameScene.getInstance().onBackKeyPressed();
    }

    public void show(Scene mainScene, Camera camera) {
        option1.setCurrentTileIndex(1);
        option2.setCurrentTileIndex(1);
        option3.setCurrentTileIndex(1);
        option4.setCurrentTileIndex(1);
        option5.setCurrentTileIndex(1);
        // With a ChaseCamera, a null chase entity stops updateChaseEntity from recentering, so the
        // camera stays put while the panel is placed at its center.
        camera.getHUD().setVisible(false);
        camera.setChaseEntity(null);
        setPosition(camera.getCenterX(), camera.getCenterY());
        title.setPosition(camera.getCenterX(), camera.getCenterY()+250);

        mainScene.registerTouchArea(option1);
        mainScene.registerTouchArea(option2);
        mainScene.registerTouchArea(option3);
        mainScene.registerTouchArea(option4);
        mainScene.registerTouchArea(option5);
        mainScene.registerTouchArea(submitButton);

        // Scale 2 doubles the panel and, with it, the attached stars.
        setScale(2f);

        mainScene.attachChild(this);
        // The panel is 1200 tall at scale 2, so its bottom edge is 600 below the center. Placing
        // the button 750 below puts it under the panel, while the title at 250 above sits inside
        // the panel.
        submitButton.setPosition(camera.getCenterX(), camera.getCenterY()-750);
        submitButton.setScale(1.5f);
        title.setScale(6);
        mainScene.attachChild(submitButton);
        mainScene.attachChild(title);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so that case reports false
        // before isConnected is checked.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
