/*
 * Builds the players list from raw "author:count" lines. For each line it adds a rank badge, a
 * tappable PlayerRowSprite with a widened label, and a rating request sent to ServerApi.
 * Everything that scrolls sits in one content entity, which onScroll moves between 0 and
 * listHeight - 1000 while a red bar on the scene follows it. buildLevelList attaches to content,
 * so initScene must have created it before the constructor runs; the back key tears the list down
 * and returns to the menu.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import it.fgs.stickmanworldlostcolors.GameActivity;
import it.fgs.stickmanworldlostcolors.R;
import it.fgs.stickmanworldlostcolors.base.BaseScene;
import it.fgs.stickmanworldlostcolors.network.ServerApi;
import it.fgs.stickmanworldlostcolors.scene.SceneManager;
import it.fgs.stickmanworldlostcolors.scene.SceneType;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.util.adt.color.Color;

/**
 * Scrollable list of players, one row per entry, each formatted as "author:levelCount".
 */
public class PlayersListScene extends BaseScene implements IOnSceneTouchListener, IScrollDetectorListener {

    /**
     * The most recently constructed scene, set in the constructor and returned by getInstance; it
     * is null until a scene has been built.
     */
    private static PlayersListScene instance;
    /**
     * Created in initScene; onSceneTouchEvent passes every scene touch to it, and it calls back
     * into onScrollStarted, onScroll and onScrollFinished.
     */
    private SurfaceScrollDetector scrollDetector;
    /**
     * Holds the title, search button, badges, rows and stars so one setPosition scrolls them all;
     * the scroll bar is attached to the scene instead, so it stays put.
     */
    IEntity content;
    /**
     * A row press sets it; a release or any scroll callback clears it, and rows act on release
     * only while it is still set.
     */
    boolean touchHeld;
    /**
     * Starts at 250 and grows by 330 per row; it sets the scroll bar's height and the upper limit
     * of content's y (listHeight - 1000).
     */
    private float listHeight;
    private Rectangle scrollBar;
    /**
     * Row label Texts, in the same order as levels, so index i in both lists refers to one row;
     * showRating depends on this.
     */
    private List levelTexts;
    List levels;

    public PlayersListScene(List levels) {
        PlayersListScene.instance = this;
        levelTexts = new ArrayList();
        this.levels = levels;
        buildLevelList();
    }

    /**
     * Every colon is replaced, so "maker:3" is shown as "maker :      3".
     */
    private String formatLevelLine(String levelLine) {

        // Widens the separator only for display; the raw line keeps its single colon for getAuthor
        // and getLevelCount.
        levelLine = levelLine.replace(":", " :      ");

        return levelLine;
    }

    /**
     * Returns the text before the first colon, so "maker:3" gives "maker"; a line with no colon
     * makes substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    final String getAuthor(String levelLine) {
        return levelLine.substring(0, levelLine.indexOf(":"));
    }

    /**
     * Returns the text after the first colon as a string, so "maker:3" gives "3"; with no colon,
     * indexOf gives -1 + 1 = 0 and the whole line comes back.
     */
    final String getLevelCount(String levelLine) {
        return levelLine.substring(levelLine.indexOf(":") + 1);
    }

    public static PlayersListScene getInstance() {
        return PlayersListScene.instance;
    }

    private void buildLevelList() {

        // Base height before any rows; with no entries the scroll bar is sized from 250 alone.
        listHeight = 250.0f;

        /* Title sprite. */
        final Sprite titleSprite = new Sprite(camera.getCenterX(), 1470.0f,
                resources.titleBarRegion, bufferManager);
        final Text titleText = new Text(
                titleSprite.getX(), titleSprite.getY() - 50.0f, resources.font, activity.getString(R.string.players_list),
                bufferManager);
        titleText.setScale(2.0f);
        titleText.setColor(Color.WHITE);
        titleSprite.setScaleX(2.0f);
        content.attachChild(titleSprite);
        content.attachChild(titleText);

        /* Search sprite. */
        final Sprite searchSprite = new SearchButton(this, 2730.0f, 1470.0f,
                resources.searchButtonRegion, bufferManager);
        content.attachChild(searchSprite);
        registerTouchArea(searchSprite);
        int i = 0;
        int levelCount = 0;
        while (i < levels.size()) {

            // Rows step down 324 units from y = 1370 - 250 = 1120: row 0 is at 1120, row 1 at 796,
            // row 2 at 472.
            final Sprite vSprite = new Sprite(400.0f, 1370.0f - levelCount * 324.0f - 200.0f - 50.0f,
                    resources.rankBadgeRegion, bufferManager);
            final Text vSpriteText = new Text(vSprite.getX(), vSprite.getY() - 50.0f,
                    resources.font, "#" + (i + 1), bufferManager);
            vSpriteText.setScale(2.0f);
            vSpriteText.setColor(Color.WHITE);
            vSprite.setScale(2.0f);
            content.attachChild(vSprite);
            content.attachChild(vSpriteText);

            final PlayerRowSprite levelSprite = new PlayerRowSprite(this, 200.0f + camera.getCenterX(),
                    1370.0f - levelCount * 324.0f - 200.0f - 50.0f, resources.listEntryRegion, bufferManager, i);
            // The label is centred in the row sprite's local coordinates because it is attached to
            // levelSprite, not to content.
            final Text levelText = new Text((float) levelSprite.getWidth() / 2, (float) levelSprite.getHeight() / 2,
                    resources.font, formatLevelLine((String) levels.get(i)), bufferManager);
            levelTexts.add(levelText);
            levelText.setScale(1.0f);
            levelText.setColor(Color.WHITE);
            levelSprite.setScale(2.0f);
            content.attachChild(levelSprite);
            ++levelCount;
            ++i;
            // Grows by 330 while rows are spaced 324 apart, so each row adds slightly more scroll
            // range than the space it takes up.
            listHeight += 330.0f;
            // Registering the row lets its onAreaTouched receive presses and releases.
            registerTouchArea(levelSprite);
            levelSprite.attachChild(levelText);

            // i already points past the entry built above
            if(isOnline()) {
                // Sends one rating request per row, keyed by that row's author.
                ServerApi.getInstance().fetchPlayerRating(getAuthor((String) levels.get(i - 1)));
            } else {
                ((GameActivity)activity).dismissProgressDialog();
                activity.runOnUiThread(new ShowListConnectionErrorToast(this));
            }
        }

        // Equals 1620² / (listHeight + 1620); with 3 rows, listHeight is 1240 and the bar is about
        // 917.6 tall, and with none it is about 1403.4.
        float scrollBarHeight = 1620.0f / ((listHeight + 1620.0f) / 1620.0f);
        // Starts at y = 1620, the same position onScroll restores whenever content is back at 0.
        scrollBar = new Rectangle(2860.0f, 1620.0f, 20, scrollBarHeight,
                bufferManager);
        scrollBar.setColor(1,0,0);
        attachChild(scrollBar);
    }

    private void enableTouch() {

        setOnSceneTouchListener(this);
    }

    /**
     * Sets up the background, resets touchHeld, and creates content and the scroll detector;
     * content must exist before buildLevelList attaches to it.
     */
    @Override
    public void initScene() {

        levels = new ArrayList();

        final Sprite background = new Sprite(camera.getCenterX(), camera.getCenterY(),
                resources.menuBackgroundRegion2, bufferManager);
        // The background sprite is scaled up 4x so it fills the view.
        background.setScale(4.0f);
        this.setBackground(new SpriteBackground(background));

        touchHeld = false;

        content = new Entity();
        attachChild(content);

        scrollDetector = new SurfaceScrollDetector(this);
        enableTouch();
    }

    /**
     * Draws five stars beside each row whose author equals levelName; star j is filled
     * when j < rating, so a rating of 2.5 fills three.
     */
    public void showRating(final float rating, final String levelName) {

        for(int i = 0; i < levelTexts.size(); ++i) {

            // Matches on the author part of each raw line, so every row by that author gets stars,
            // and each call attaches another five sprites.
            if(getAuthor((String) levels.get(i)).equals(levelName)) {

                for(int j = 0; j < 5; ++j) {

                    // Star j sits at the label's x + 1000 + 105·(j+1), so the stars are 105 apart
                    // starting 1105 to the right, and it takes its y from the row sprite, the
                    // label's parent.
                    final AnimatedSprite starSprite = new AnimatedSprite(((Text) levelTexts.get(i)).getX() + 1000 + (j + 1) * 105,
                            ((Text)levelTexts.get(i)).getParent().getY(), resources.ratingStarTiles, bufferManager);
                    if (j < rating)
                        starSprite.setCurrentTileIndex(0);
                    else
                        starSprite.setCurrentTileIndex(1);
                    starSprite.setScale(0.9f);
                    // Attached to content, so the stars scroll with the rows.
                    content.attachChild(starSprite);

                }
            }
        }
    }

    @Override
    public void onBackKeyPressed() {

        // Detaching runs on the update thread so the scene graph is not changed while the engine
        // is using it.
        engine.runOnUpdateThread(new DetachListRunnable(this));

        // Resets the camera to origin 0,0 with a 2880×1620 view before the menu is shown.
        camera.set(0.0f, 0.0f, 2880.0f, 1620.0f);
        // Dropping the touch areas and the scene listener stops input from reaching the rows that
        // are being detached.
        clearTouchAreas();
        setOnSceneTouchListener(null);

        SceneManager.getInstance().showMenu(engine);

    }

    @Override
    public SceneType getSceneType() {
        return SceneType.SCENE_CREATE;
    }

    @Override
    public void releaseScene() {

    }

    public boolean isOnline() {
        // Counts as online only when an active network exists and reports itself connected; a null
        // NetworkInfo counts as offline.
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }

    @Override
    public boolean onSceneTouchEvent(final Scene pScene,
            final TouchEvent pSceneTouchEvent) {

        scrollDetector.onTouchEvent(pSceneTouchEvent);

        // Returning true marks every scene touch as handled once the detector has seen it.
        return(true);
    }

    @Override
    public void onScroll(ScrollDetector pScrollDetector, int pPointerID,
            float pDistanceX, float pDistanceY) {

        // Any scroll step cancels a pending row tap.
        touchHeld = false;

        if(pDistanceY >= 0) {

            // Content moves by -2.5·pDistanceY, but never below y = 0; the bar moves by
            // pDistanceY/2.5 the other way, 6.25 times less.
            if(content.getY() - pDistanceY * 2.5f >= 0.0f) {

                content.setPosition(content.getX(), content.getY() - pDistanceY * 2.5f);
                scrollBar.setPosition(scrollBar.getX(), scrollBar.getY() + pDistanceY / 2.5f);
            }
            else {

                // At the lower limit, content and bar snap back to their starting positions, 0 and
                // 1620.
                content.setPosition(content.getX(), 0);
                scrollBar.setPosition(scrollBar.getX(), 1620.0f);
            }
        }

        if(pDistanceY <= 0) {

            // Upper limit is listHeight - 1000; with 3 rows that is 240, and pDistanceY = -40
            // moves content up 100 and the bar down 16.
            if(content.getY() - pDistanceY * 2.5f <= listHeight - 1000.0f) {

                content.setPosition(content.getX(), content.getY() - pDistanceY * 2.5f);
                // The bar is kept at or above 0 even while content is still inside its range.
                if(scrollBar.getY() + pDistanceY / 2.5f >= 0.0f)
                    scrollBar.setPosition(scrollBar.getX(), scrollBar.getY() + pDistanceY / 2.5f);
                else
                    scrollBar.setPosition(scrollBar.getX(), 0);
            }
            else {

                // With no rows this limit is 250 - 1000 = -750.
                content.setPosition(content.getX(), listHeight - 1000.0f);
                scrollBar.setPosition(scrollBar.getX(), 0);
            }

        }
    }

    @Override
    public void onScrollFinished(ScrollDetector pScrollDetector, int pPointerID,
            float pDistanceX, float pDistanceY) {

        // The end of a scroll also cancels a pending row tap.
        touchHeld = false;
    }

    @Override
    public void onScrollStarted(ScrollDetector pScrollDetector, int pPointerID,
            float pDistanceX, float pDistanceY) {

        // The start of a scroll cancels a pending row tap too, before any movement is applied.
        touchHeld = false;
    }
}
