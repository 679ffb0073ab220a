/*
 * Runs a grid-based level editor. The HUD holds a palette row, which swaps between a ground set
 * and an enemy set, plus a column of buttons; palette items write selectedTexture, selectedIndex
 * and eraseMode directly into this scene's fields. A scene tap snaps to a 192px cell and either
 * places a tagged sprite into levelObjects or, in erase mode, removes what sits there. initScene
 * must run before any touch, and it builds the HUD before the palette and labels that attach to
 * it.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;

import it.fgs.stickmanworldlostcolors.base.BaseScene;
import it.fgs.stickmanworldlostcolors.base.NumericPrefixComparator;
import it.fgs.stickmanworldlostcolors.base.SpriteXComparator;
import it.fgs.stickmanworldlostcolors.base.TaggedSprite;
import it.fgs.stickmanworldlostcolors.scene.SceneManager;
import it.fgs.stickmanworldlostcolors.scene.SceneType;

public class LevelEditorScene extends BaseScene implements IOnSceneTouchListener {
    /**
     * This is the texture the next tap places; while it is null, taps outside erase mode place
     * nothing.
     */
    ITextureRegion selectedTexture = null;
    /**
     * An index into objectNames that gives the placed sprite its tag; for example, 6 means lava.
     */
    int selectedIndex = -1;
    boolean eraseMode = false;
    int cursorX = 0;
    int cursorY = 0;
    private Text xLabel;
    private Text yLabel;
    /**
     * A HUD sprite that is moved onto the chosen palette item.
     */
    Sprite selectionCursor;
    private TaggedSprite groundPaletteButton;
    private TaggedSprite enemyPaletteButton;
    /**
     * The palette items currently in the HUD; both palette builders detach these and empty the
     * list before refilling it.
     */
    private List paletteItems;
    int sceneWidth;
    int sceneHeight;
    HUD hud;
    private List objectNames;
    private List editedFileNames;
    /**
     * The N of the edited<N>.lvl file that saveLevel writes. It stays -1 until the first save
     * picks a number, and every later save overwrites that same file.
     */
    private int editedIndex = -1;
    StringBuilder statusBuilder;
    /**
     * The largest y in the rightmost column, set as a side effect of getRightmostX.
     */
    int rightmostRowY;
    boolean hasCastle;
    /**
     * Every placed TaggedSprite. Placing, erasing, isCellFree and the extent queries all read this
     * list.
     */
    List levelObjects;
    
    public LevelEditorScene() {
        super();
    }
    
    /**
     * Builds the editor around an existing object list. newIndex makes saves overwrite
     * edited<newIndex>.lvl, and razor and finalstaticenemy sprites get the same 2x scale that tap
     * placement gives them.
     */
    public LevelEditorScene(final List loadedObjects, final int newIndex) {
        super();
        this.hasCastle = false;
        this.editedIndex = newIndex;
        this.levelObjects = loadedObjects;
        final Iterator iter = this.levelObjects.iterator();
        TaggedSprite temp;
        while(iter.hasNext()) {
            temp = (TaggedSprite)iter.next();
            if(temp.getTagName().equals("razor")) {
                temp.setScale(2f);
            }
            if(temp.getTagName().equals("finalstaticenemy")) {
                temp.setScale(2f);
            }
            this.attachChild(temp);
        }
    }
    
    // Counts the occupied cells that follow (x, y) along its row, stopping before a cell
    // that has an object directly above it.
    int countStackedAt(final float x, final float y) {
        // Only the outer iterator moves forward, so a cell further right is counted only if it
        // comes later in levelObjects; the result therefore depends on list order.
        Iterator iter = this.levelObjects.iterator();
        int num = 0;
        TaggedSprite temp;
        float newX = x;
        boolean flag = true;
        while(iter.hasNext()) {
            temp = (TaggedSprite)iter.next();
            if(temp.getX() == newX && temp.getY() == y) {
                num++;
                final Iterator inner = this.levelObjects.iterator();
                while(inner.hasNext()) {
                    temp = (TaggedSprite)inner.next();
                    // The starting cell is exempt from this check, because newX != x is false
                    // there.
                    if(temp.getX() == newX && temp.getY() == y+192 && newX != x) {
                        num--;
                        flag = false;
                        break;
                    }
                }
                if(flag==false) {
                    break;
                }
                newX += 192;
            }
        }
    // The starting cell is removed from the count here. With cells at x=96, 288 and 480 on row 96
    // and nothing above them, (96, 96) gives 3-1=2. If (480, 288) is also occupied, the third cell
    // is counted and taken back, giving 1. If nothing is at (x, y), the result is -1.
    return num-1;
    }
    
    // Returns the first level number not yet taken by an "edited" file among the given names.
    private int nextEditedIndex(final String[] name) {
        int num = 0;
        int i = 0;
        // A null array from File.list(), when the folder cannot be listed, counts as an empty one.
        this.editedFileNames = name != null ? new ArrayList(Arrays.asList(name)) : new ArrayList();
        for(i=0;i<this.editedFileNames.size();i++) {
            // Stepping i back after each removal stops the name that shifts down into slot i from
            // being skipped.
            if(!((String)editedFileNames.get(i)).startsWith("edited")) {
                this.editedFileNames.remove(i);
                i--;
            }
        }
        String[] toSort = new String[editedFileNames.size()];
        toSort = Arrays.copyOf(editedFileNames.toArray(), editedFileNames.toArray().length, String[].class);
        String[] strippedNames = new String[toSort.length];
        for(i=0;i<strippedNames.length;i++) {
            // This drops the six-letter prefix, so "edited12.lvl" becomes "12.lvl".
            strippedNames[i] = toSort[i].substring(6);
        }
        Arrays.sort(strippedNames, new NumericPrefixComparator(strippedNames));
        i = 0;
        num = 1;
        // For sorted names 1.lvl, 2.lvl and 4.lvl, the loop matches 1 and 2, stops at "4.lvl" and
        // returns 3; with no edited files it returns 1.
        while(i<strippedNames.length && strippedNames[i].startsWith(String.valueOf(num))) {
            num++;
            i++;
        }
    return num;
    }
    
    private boolean isCellFree(final int x, final int y) {
        // The cell at (672, 672) always holds the marker placed in initScene.
        if((x==672)&&(y==672)) {
            return false;
        }
        if(this.levelObjects.size()>0) {
            for(Iterator iter = this.levelObjects.iterator(); iter.hasNext();) {
                final TaggedSprite temp = (TaggedSprite)(iter.next());
                // Exact float equality works because tap placement puts sprites on cell centres
                // (k*192+96), the same values that are passed in here; 672 is 3*192+96.
                if(temp.getX()==x && temp.getY()==y) {
                    return false;
                }
            }
        }
    return true;
    }
    
    private void initBackgroundAndLabels() {
        final Sprite background = new Sprite(this.camera.getCenterX(),this.camera.getCenterY(),this.resources.editorBackgroundRegion,this.bufferManager);
        background.setScale(4f);
        this.setBackground(new SpriteBackground(background));
        // The trailing spaces set the Text's fixed character capacity, leaving room for longer
        // values that onManagedUpdate writes later.
        this.xLabel = new Text(2730,320,this.resources.font,"x=" + String.valueOf(this.cursorX) + "   ",this.bufferManager);
        this.yLabel = new Text(2730,120,this.resources.font,"y=" + String.valueOf(this.cursorY) + "   ",this.bufferManager);
        this.xLabel.setColor(Color.RED);
        this.yLabel.setColor(Color.RED);
        // hud must already exist when this runs, which is why initScene calls initHud first.
        hud.attachChild(this.xLabel);
        hud.attachChild(this.yLabel);
        this.setOnSceneTouchListener(this);
    }
    
    final void buildGroundPalette() {
        // Whichever palette is showing gets removed, so this method also switches back from the
        // enemy palette.
        for(int i=0;i<this.paletteItems.size();i++) {
            hud.unregisterTouchArea((ITouchArea)(this.paletteItems.get(i)));
            hud.detachChild((IEntity)(this.paletteItems.get(i)));
        }
        if(this.groundPaletteButton!=null) {
            hud.unregisterTouchArea(this.groundPaletteButton);
            hud.detachChild(this.groundPaletteButton);
        }
        this.paletteItems.clear();
        if(this.selectionCursor!=null) {
            hud.detachChild(this.selectionCursor);
        }
        // A new cursor at x=-500 starts off screen, so nothing appears selected.
        this.selectionCursor = new Sprite(-500,100,this.resources.selectionCursorRegion,this.bufferManager);
        GroundPaletteItem ground = new GroundPaletteItem(this,100,1520,this.resources.editorTileBe0,this.bufferManager,"ground");
        this.paletteItems.add(ground);
        hud.registerTouchArea(ground);
        // Each x is size()*200+100, taken before the item is added, which gives slots 100, 300, …
        // up to 1900 for the tenth item on row y=1520.
        Ground2PaletteItem ground2 = new Ground2PaletteItem(this,this.paletteItems.size()*200+100,1520,this.resources.editorGround2Region,this.bufferManager,"ground2");
        this.paletteItems.add(ground2);
        hud.registerTouchArea(ground2);
        Platform1PaletteItem platform1 = new Platform1PaletteItem(this,this.paletteItems.size()*200+100,1520,this.resources.editorPlatform1Region,this.bufferManager,"platform1");
        this.paletteItems.add(platform1);
        hud.registerTouchArea(platform1);
        Platform2PaletteItem platform2 = new Platform2PaletteItem(this,this.paletteItems.size()*200+100,1520,this.resources.editorPlatform2Region,this.bufferManager,"platform2");
        this.paletteItems.add(platform2);
        hud.registerTouchArea(platform2);
        Platform3PaletteItem platform3 = new Platform3PaletteItem(this,this.paletteItems.size()*200+100,1520,this.resources.editorPlatform3Region,this.bufferManager,"platform3");
        this.paletteItems.add(platform3);
        hud.registerTouchArea(platform3);
        Platform4PaletteItem platform4 = new Platform4PaletteItem(this,this.paletteItems.size()*200+100,1520,this.resources.editorPlatform4Region,this.bufferManager,"platform4");
        this.paletteItems.add(platform4);
        hud.registerTouchArea(platform4);
        CoinPaletteItem coin = new CoinPaletteItem(this,this.paletteItems.size()*200+100,1520,this.resources.editorCoinRegion,this.bufferManager,"coin");
        this.paletteItems.add(coin);
        hud.registerTouchArea(coin);
        LavaPaletteItem lava = new LavaPaletteItem(this,this.paletteItems.size()*200+100,1520,this.resources.editorLavaRegion,this.bufferManager,"lava");
        this.paletteItems.add(lava);
        hud.registerTouchArea(lava);
        TntPaletteItem tntButton = new TntPaletteItem(this,this.paletteItems.size()*200+100,1520,this.resources.editorTntRegion,this.bufferManager,"tnt");
        this.paletteItems.add(tntButton);
        hud.registerTouchArea(tntButton);
        TaggedSprite fallingItem = new FallingPaletteItem(this,this.paletteItems.size()*200+100,1520,this.resources.editorFallingRegion,this.bufferManager,"falling");
        this.paletteItems.add(fallingItem);
        hud.registerTouchArea(fallingItem);
        // This label is positioned in the falling item's local coordinates, so it moves with that
        // item.
        final Text arrows = new Text(96,110,this.resources.font,"|\nV",this.bufferManager);
        arrows.setColor(Color.BLACK);
        fallingItem.attachChild(arrows);
        // After ten items, size()*200+300 puts this switch button at x=2300, the slot where
        // buildEnemyPalette places its own switch button.
        this.enemyPaletteButton = new EnemyPaletteButton(this,this.paletteItems.size()*200+300,1520,this.resources.arrowRegion,this.bufferManager,"load");
        hud.registerTouchArea(this.enemyPaletteButton);
        hud.attachChild(this.enemyPaletteButton);
        final Iterator iter = this.paletteItems.iterator();
        while(iter.hasNext()) {
            hud.attachChild((TaggedSprite)iter.next());
        }
        // The cursor is attached after the items, so it draws over them.
        hud.attachChild(this.selectionCursor);
    }  
    
    /**
     * Palette items hard-code indices into this list (lava is 6), so reordering or inserting names
     * changes the tag that placed sprites receive.
     */
    private void initObjectNames() {
        this.objectNames.add("ground");
        this.objectNames.add("ground2");
        this.objectNames.add("platform1");
        this.objectNames.add("platform2");
        this.objectNames.add("coin");
        this.objectNames.add("enemy");
        this.objectNames.add("lava");
        this.objectNames.add("spring");
        this.objectNames.add("tnt");
        this.objectNames.add("falling");
        this.objectNames.add("platform4");
        this.objectNames.add("spike");
        this.objectNames.add("razor");
        this.objectNames.add("pingpong");
        this.objectNames.add("finalenemy");
        this.objectNames.add("finalflyingenemy");
        this.objectNames.add("platform3");
        this.objectNames.add("arrowblock");
        this.objectNames.add("finalstaticenemy");
        this.objectNames.add("castle");
    }
    
    private void initHud() {
        hud = new HUD();
        // The buttons form a column at x=2780, from the eraser at y=1520 down to save at y=520.
        SaveLevelButton save = new SaveLevelButton(this,2780,520,this.resources.saveRegion,this.bufferManager);
        hud.registerTouchArea(save);
        hud.attachChild(save);
        ScrollRightButton scrollRight = new ScrollRightButton(this,2780,1320,this.resources.arrowRegion,this.bufferManager);
        hud.registerTouchArea(scrollRight);
        hud.attachChild(scrollRight);
        PrevPageButton prevPage = new PrevPageButton(this,2780,1120,this.resources.backArrowRegion,this.bufferManager);
        hud.registerTouchArea(prevPage);
        hud.attachChild(prevPage);
        Sprite scrollDown = new ScrollDownButton(this,2780,920,this.resources.arrowRegion,this.bufferManager);
        scrollDown.setRotation(-90f);
        hud.registerTouchArea(scrollDown);
        hud.attachChild(scrollDown);
        Sprite scrollUp = new ScrollUpButton(this,2780,720,this.resources.arrowRegion,this.bufferManager);
        scrollUp.setRotation(90f);
        hud.registerTouchArea(scrollUp);
        hud.attachChild(scrollUp);
        EraserButton eraserButton = new EraserButton(this,2780,1520,this.resources.eraserRegion,this.bufferManager);
        hud.registerTouchArea(eraserButton);
        hud.attachChild(eraserButton);
        // Once attached to the camera, the HUD stays fixed on screen however the camera moves.
        this.camera.setHUD((HUD)hud);
    }
    
    final int getRightmostX() {
        int rightmostX=0,i;
        // Returns the largest x among the objects, and the second pass sets rightmostRowY to the
        // highest y in that column; for example, (96,96), (288,96) and (288,480) give 288 and 480.
        // An empty list returns 0 and leaves rightmostRowY unchanged.
        if(this.levelObjects.size()>0) {
            rightmostX = (int)(((TaggedSprite)this.levelObjects.get(0)).getX());
            this.rightmostRowY = (int)(((TaggedSprite)this.levelObjects.get(0)).getY());
            for(i=1;i<this.levelObjects.size();i++) {
                if(((TaggedSprite)(this.levelObjects.get(i))).getX()>=rightmostX) {
                    rightmostX = (int)(((TaggedSprite)(this.levelObjects.get(i))).getX());
                    this.rightmostRowY = (int)(((TaggedSprite)(this.levelObjects.get(i))).getY());
                }
            }
            for(i=0;i<this.levelObjects.size();i++) {
                if(((TaggedSprite)(this.levelObjects.get(i))).getX()==rightmostX) {
                    if(((TaggedSprite)(this.levelObjects.get(i))).getY()>=this.rightmostRowY) {
                        this.rightmostRowY = (int)(((TaggedSprite)(this.levelObjects.get(i))).getY());
                    }
                }
            }
        }
    return rightmostX;
    }
    
    final int getTopmostY() {
        int topmostY=0,i;
        // An empty list gives 0.
        if(this.levelObjects.size()>0) {
            topmostY = (int)(((TaggedSprite)this.levelObjects.get(0)).getY());
            for(i=1;i<this.levelObjects.size();i++) {
                if(((TaggedSprite)(this.levelObjects.get(i))).getY()>topmostY) {
                    topmostY = (int)(((TaggedSprite)(this.levelObjects.get(i))).getY());
                }
            }
        }
    return topmostY;
    }
    
    final void sortObjects() {
        // Sorts levelObjects in place; countStackedAt's rightward scan depends on the order this
        // produces.
        Collections.sort(this.levelObjects,new SpriteXComparator(this.levelObjects));
    }
    
    final void buildEnemyPalette() {
        // The selection cursor is not rebuilt here, so it stays wherever it was last placed.
        for(int i=0;i<this.paletteItems.size();i++) {
            hud.unregisterTouchArea((ITouchArea)(this.paletteItems.get(i)));
            hud.detachChild((IEntity)(this.paletteItems.get(i)));
        }
        this.paletteItems.clear();
        if(this.enemyPaletteButton!=null) {
            hud.unregisterTouchArea(this.enemyPaletteButton);
            hud.detachChild(this.enemyPaletteButton);
        }
        // The slot rule matches the ground palette, so the ten enemy items span x=100 to 1900 on
        // y=1520.
        EnemyPaletteItem enemy = new EnemyPaletteItem(this,this.paletteItems.size()*200+100,1520,this.resources.editorEnemyRegion,this.bufferManager,"enemy");
        this.paletteItems.add(enemy);
        hud.registerTouchArea(enemy);
        SpringPaletteItem spring = new SpringPaletteItem(this,this.paletteItems.size()*200+100,1520,this.resources.editorSpringRegion,this.bufferManager,"spring");
        this.paletteItems.add(spring);
        hud.registerTouchArea(spring);
        SpikePaletteItem spike = new SpikePaletteItem(this,this.paletteItems.size()*200+100,1520,this.resources.editorSpikeRegion,this.bufferManager,"spike");
        this.paletteItems.add(spike);
        hud.registerTouchArea(spike);
        RazorPaletteItem razor = new RazorPaletteItem(this,this.paletteItems.size()*200+100,1520,this.resources.editorRazorRegion,this.bufferManager,"razor");
        this.paletteItems.add(razor);
        hud.registerTouchArea(razor);
        PingPongPaletteItem pingpong = new PingPongPaletteItem(this,this.paletteItems.size()*200+100,1520,this.resources.tile13Region,this.bufferManager,"pingpong");
        this.paletteItems.add(pingpong);
        hud.registerTouchArea(pingpong);
        FinalEnemyPaletteItem finalEnemy = new FinalEnemyPaletteItem(this,this.paletteItems.size()*200+100,1520,this.resources.editorFinalEnemyRegion,this.bufferManager,"finalenemy");
        this.paletteItems.add(finalEnemy);
        hud.registerTouchArea(finalEnemy);
        FinalFlyingEnemyPaletteItem finalFlyingEnemy = new FinalFlyingEnemyPaletteItem(this,this.paletteItems.size()*200+100,1520,this.resources.editorFinalFlyingEnemyRegion,this.bufferManager,"finalflyingenemy");
        this.paletteItems.add(finalFlyingEnemy);
        hud.registerTouchArea(finalFlyingEnemy);
        ArrowBlockPaletteItem arrowBlock = new ArrowBlockPaletteItem(this,this.paletteItems.size()*200+100,1520,this.resources.chestRegion,this.bufferManager,"arrowblock");
        this.paletteItems.add(arrowBlock);
        hud.registerTouchArea(arrowBlock);
        FinalStaticEnemyPaletteItem finalStaticEnemy = new FinalStaticEnemyPaletteItem(this,this.paletteItems.size()*200+100,1520,this.resources.editorFinalStaticEnemyRegion,this.bufferManager,"finalstaticenemy");
        // Scaled 2x to match the size a placed finalstaticenemy gets.
        finalStaticEnemy.setScale(2f);
        this.paletteItems.add(finalStaticEnemy);
        hud.registerTouchArea(finalStaticEnemy);
        CastlePaletteItem castle = new CastlePaletteItem(this,this.paletteItems.size()*200+100,1520,this.resources.editorCastleRegion,this.bufferManager,"castle");
        this.paletteItems.add(castle);
        hud.registerTouchArea(castle);
        // This takes the x=2300 slot that the enemy switch button occupied.
        this.groundPaletteButton = new GroundPaletteButton(this,2300,1520,this.resources.backArrowRegion,this.bufferManager,"load");
        Iterator iter = this.paletteItems.iterator();
        while(iter.hasNext()) {
            hud.attachChild((TaggedSprite)iter.next());
        }
        hud.registerTouchArea(this.groundPaletteButton);
        hud.attachChild(this.groundPaletteButton);
    }
    
    @Override
    public void initScene() {
        // Hiding the ad changes an Android view, so it is posted to the UI thread.
        this.activity.runOnUiThread(new EditorHideAdRunnable(this));
        initHud();
        sceneWidth = 2880;
        sceneHeight = 1620;
        // These lists must exist before buildGroundPalette fills paletteItems and before any tap
        // reads levelObjects or objectNames.
        paletteItems = new ArrayList();
        objectNames = new ArrayList();
        levelObjects = new ArrayList();
        this.buildGroundPalette();
        this.initObjectNames();
        this.camera.set(0,0,2880,1620);
        this.initBackgroundAndLabels();
        this.statusBuilder = new StringBuilder();
        // A fixed marker that isCellFree reports as occupied. It is not in levelObjects, so the
        // extent queries and erasing ignore it.
        Sprite temp = new Sprite(672,672,this.resources.playerWhiteTiles,this.bufferManager);
        this.attachChild(temp);
    }
    
    public boolean saveLevel(final String levelData, final String envData) {
        boolean result = false;
        // envData already holds the whole text, so the builder is cleared for the next save,
        // whether or not this write succeeds.
        this.statusBuilder.delete(0,this.statusBuilder.length());
        try {
            // Saves go to an EditedLevels folder on external storage, which the first save
            // creates.
            File saveFolder = new File(Environment.getExternalStorageDirectory(),"EditedLevels");
            if(!saveFolder.exists()) {
                saveFolder.mkdir();
            }
            String[] existingLevels = saveFolder.list();
            // Only a new level's first save picks a number; with edited1.lvl and edited2.lvl
            // present, it picks 3 and writes edited3.lvl.
            if(this.editedIndex==-1) {
                this.editedIndex = nextEditedIndex(existingLevels);
            }
            String levelName = "edited" + this.editedIndex + ".lvl";
            File level = new File(saveFolder,levelName);
            if(!level.exists()) {
                level.createNewFile();
            }
            // A FileWriter opened without append truncates the file, so each save replaces the
            // previous contents.
            FileWriter fw = new FileWriter(level.getAbsoluteFile());
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(envData);
            bw.close();
            // Toasts and dialogs must be created on Android's UI thread, so both follow-ups are
            // queued there.
            this.activity.runOnUiThread(new LevelSavedToast(this));
            this.activity.runOnUiThread(new UploadDialogRunnable(this,levelName,level));
            result = true;
        }
        catch(IOException e) {
            this.activity.runOnUiThread(new SaveErrorToast(this));
            e.printStackTrace();
        }
    return result;
    }
    
    @Override
    public void onBackKeyPressed() {
        // The detach runs later on the update thread, while touch areas and the listener are
        // removed right away so that no tap reaches the editor in between.
        this.engine.runOnUpdateThread(new DetachRunnable(this));
        this.clearTouchAreas();
        this.hud.clearTouchAreas();
        this.setOnSceneTouchListener(null);
        this.camera.set(0,0,2880,1620);
        SceneManager.getInstance().showMenu(this.engine);
    }
    
    @Override
    public SceneType getSceneType() {
        return SceneType.SCENE_MENU;
    }
    
    @Override
    public void releaseScene() {
        
    }
    
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // A null result means there is no default network, which counts as unavailable.
    return activeNetworkInfo!=null && activeNetworkInfo.isConnected();
    }
    
    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        // The labels are rebuilt every frame from cursorX and cursorY, so code that changes those
        // fields needs no extra call.
        if(this.hud!=null) {
            this.xLabel.setText("x=" + String.valueOf(this.cursorX));
            this.yLabel.setText("y=" + String.valueOf(this.cursorY));
        }
        super.onManagedUpdate(pSecondsElapsed);
    }
    
    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        // Acting only on finger lift makes one tap handle one cell.
        if(pSceneTouchEvent.isActionUp()) {
            // Snap the touch to the centre of its 192px grid cell
            int x = (int)(pSceneTouchEvent.getX()/192);
            int y = (int)(pSceneTouchEvent.getY()/192);
            // A touch at (500, 1000) truncates to cell (2, 5), whose centre is (480, 1056).
            x=x*192+96;
            y=y*192+96;
            if(!this.eraseMode) {
                if(this.selectedTexture!=null) {
                    // This tests the raw touch, not the cell centre. Taps at x >= 2680 or y >=
                    // 1420 place nothing, which is the strip where the HUD palette row and button
                    // column sit at the initial camera position.
                    if((pSceneTouchEvent.getY()<this.sceneHeight-200) && (pSceneTouchEvent.getX()<this.sceneWidth-200)) {
                        // The sprite is built before the free-cell check and dropped if the cell
                        // is taken, so a tap never adds a second object to an occupied cell.
                        TaggedSprite temp = new TaggedSprite(x,y,this.selectedTexture,this.bufferManager,(String)(this.objectNames.get(this.selectedIndex)));
                        if(isCellFree(x,y)) {
                            this.levelObjects.add(temp);
                            if(temp.getTagName().equals("razor")) {
                                temp.setScale(2f);
                            }
                            if(temp.getTagName().equals("finalstaticenemy")) {
                                temp.setScale(2f);
                            }
                            attachChild(temp);
                            temp = null;
                        }
                    }
                }
            }
            else {
                // The erase marker stays in the scene but is not added to levelObjects.
                this.attachChild(new Sprite(x,y,this.resources.eraseMarkerRegion,this.bufferManager));
                int i = 0;
                TaggedSprite erase;
                while(i<this.levelObjects.size()) {
                    erase = (TaggedSprite)(this.levelObjects.get(i));
                    if((erase.getX()==x) && (erase.getY()==y)) {
                        // The erased sprite is hidden rather than detached, so it remains a scene
                        // child but is no longer part of the level.
                        erase.setVisible(false);
                        this.levelObjects.remove(erase);
                    }
                    i++;
                }
            }
        }
    return false;
    }
}
