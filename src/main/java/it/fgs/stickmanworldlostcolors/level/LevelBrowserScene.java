/*
 * Builds the browser for edited levels kept in an EditedLevels folder on external storage.
 * initScene hides the ad and creates a HUD with delete and share toggles. It then lays out one
 * button per "edited" file in a three-column grid inside levelContainer, with delete and upload
 * icons stacked on each. Scene drags go through a SurfaceScrollDetector that slides levelContainer
 * and a red indicator bar. The button classes share touchActive, deleteMode, shareMode and both
 * icon lists with this scene: a press sets touchActive, a release acts only if it is still set,
 * and any scroll clears it.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;

import it.fgs.stickmanworldlostcolors.base.BaseScene;
import it.fgs.stickmanworldlostcolors.base.FileIndexComparator;
import it.fgs.stickmanworldlostcolors.base.TaggedSprite;
import it.fgs.stickmanworldlostcolors.scene.SceneManager;
import it.fgs.stickmanworldlostcolors.scene.SceneType;

public class LevelBrowserScene extends BaseScene implements IOnSceneTouchListener, IScrollDetectorListener {

	/**
	 * Holds the listed files once they are filtered to names starting with "edited" and sorted
	 * with FileIndexComparator; it is rebuilt each time createLevelButtons runs.
	 */
	private File[] levelFiles;
	/**
	 * A red bar at x 2860 whose height shrinks as levelsHeight grows; onScroll moves it opposite
	 * to the content.
	 */
	private Rectangle scrollIndicator;
	/**
	 * Created only after the buttons exist; onSceneTouchEvent forwards every scene touch to it.
	 */
	private SurfaceScrollDetector scrollDetector;
	/**
	 * True while the share toggle is on. Both toggles keep it exclusive with deleteMode, and
	 * LevelFileButton reads it to choose the upload action.
	 */
	boolean shareMode;
	/**
	 * Starts at 250 and grows by 500 for each completed row of three. It sets the lower scroll
	 * limit, levelsHeight - 1000, and the indicator's height.
	 */
	private float levelsHeight;
	/**
	 * Any button of this browser sets it on a press, and a release or any scroll callback clears
	 * it. A release therefore acts only when the gesture was a tap rather than a drag.
	 */
	boolean touchActive;
	/**
	 * Attached to the camera rather than the scene, so every path out of the browser clears and
	 * detaches it.
	 */
	HUD hud;
	/**
	 * True while the delete toggle is on; LevelFileButton then deletes the tapped file instead of
	 * opening it.
	 */
	boolean deleteMode;

	private Sprite shareToggle;

	private Sprite deleteToggle;

	/**
	 * UploadLevelButton sprites, one per listed file, hidden until the share toggle flips them.
	 * ShareToggleButton reads index 0 to decide whether to show its hint.
	 */
	List uploadIcons;

	/**
	 * Returns false when ConnectivityManager reports no active network; otherwise returns whether
	 * that network is connected.
	 */
	public boolean isNetworkAvailable() {
	  ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(
	      Context.CONNECTIVITY_SERVICE);
	  NetworkInfo ni = cm.getActiveNetworkInfo();
	  if (ni == null) {
	   // There are no active networks.
	   return false;
	  } else
	   return ni.isConnected();
	 }

	/**
	 * DeleteLevelButton sprites in the same grid order as uploadIcons. DeleteToggleButton flips
	 * them and ShareToggleButton hides them.
	 */
	List deleteIcons;

	/**
	 * A working copy of the listing, used so names that do not match can be removed before
	 * sorting.
	 */
	private List levelFileList;
	
	/**
	 * Parent of all level buttons, icons and labels, so scrolling moves this one entity instead of
	 * each child.
	 */
	IEntity levelContainer;

	/**
	 * Moves levelContainer by 2.5 times the drag and the indicator by the drag itself in the other
	 * direction: for distanceY 10 the container drops by 25 and the indicator rises by 10. For
	 * distanceY ≥ 0 the container may not go below y 0; past that it is pinned at 0 and the
	 * indicator at 1620. For distanceY ≤ 0 the container may not exceed levelsHeight - 1000; past
	 * that it is pinned there and the indicator at 0. A distanceY of 0 enters both branches.
	 */
	@Override
	public void onScroll(ScrollDetector scrollDetector, int pointerID,
			float distanceX, float distanceY) {
		
		// A drag is not a tap, so clearing the flag stops the button under the finger from acting
		// on release.
		touchActive = false;

		//if is trying to go too high
		if(distanceY >= 0){
			//if she won't go too high
			if(levelContainer.getY() - (distanceY * 2.5f) >= 0){
				
				levelContainer.setPosition(levelContainer.getX(), levelContainer.getY() - (distanceY * 2.5f));
				scrollIndicator.setPosition(scrollIndicator.getX(),
						scrollIndicator.getY() + (distanceY));
				
				
			}else{
				levelContainer.setPosition(levelContainer.getX(), 0);	
				scrollIndicator.setPosition(scrollIndicator.getX(), 1620);
			}
		}

			//if she is trying to go too low
		if(distanceY <= 0){
			//if she won't go too low
			if(levelContainer.getY() - (distanceY * 2.5f) <= levelsHeight - 1000){
				
				levelContainer.setPosition(levelContainer.getX(), levelContainer.getY() - (distanceY * 2.5f));
				
				// Keeps the indicator from going below 0 even while the container is still moving.
				if(scrollIndicator.getY() + (distanceY) >= 0){
					scrollIndicator.setPosition(scrollIndicator.getX(),
							scrollIndicator.getY() + (distanceY));
				}else{
					
					scrollIndicator.setPosition(scrollIndicator.getX(), 0);	

				}
			}else{
					levelContainer.setPosition(levelContainer.getX(), levelsHeight - 1000);	
					scrollIndicator.setPosition(scrollIndicator.getX(), 0);	
								
				}
		}
				
	
	}

	@Override
	public void onScrollFinished(ScrollDetector scrollDetector, int pointerID,
			float distanceX, float distanceY) {

		
		// Also cleared here so the release that ends a drag is not taken as a tap.
		touchActive = false;

	}

	@Override
	public void onScrollStarted(ScrollDetector scrollDetector, int pointerID,
			float distanceX, float distanceY) {

		// Clearing here cancels a pending press as soon as the detector recognises a drag.
		touchActive = false;

	}

	// Reads the level entities (position and type) from a saved level file
	final List parseLevelFile(File file) {
		// Stays empty when the path is not a regular file. If an IOException occurs partway, the
		// entities collected so far are returned.
		List entities = new ArrayList();
		boolean isFile = file.isFile();
		try {
			if (isFile) {
				BufferedReader reader = new BufferedReader(new FileReader(file));
				while (true) {
					String line = reader.readLine();
					if (line == null) {
						reader.close();
						return entities;
					}
					String entry = line.substring(0);
					// Take a line like <entity x="100" y="200" type="coin"/>. xStart moves past
					// x=" and xEnd finds the first quote followed by a space, giving x 100. The
					// rest, y="200" type="coin"/>, gives y 200, and the remainder gives type coin.
					// x must therefore be the first attribute closed by a quote and a space. Lines
					// missing either marker are skipped.
					int xStart = entry.indexOf("x=\"");
					int xEnd = entry.indexOf("\" ");
					if (xEnd >= 0 && xStart >= 0) {
						xStart += 3;
						// A value that is not an integer throws NumberFormatException, which the
						// IOException handler does not catch.
						int x = Integer.valueOf(entry.substring(xStart, xEnd));
						xEnd += 2;
						String afterX = entry.substring(xEnd);
						int yStart = afterX.indexOf("y=\"");
						int yEnd = afterX.indexOf("\" ");
						int y = Integer.valueOf(afterX.substring(yStart + 3, yEnd));
						String afterY = afterX.substring(yEnd + 2);
						String typeStart = afterY.substring(afterY.indexOf("type=\"") + 6);
						String type = typeStart.substring(0, typeStart.indexOf("\""));
						// Sensor, player and end2 entries produce no sprite, so the list handed to
						// the editor leaves them out.
						if (!type.equals("sensor") && !type.equals("player") && !type.equals("end2")) {
							ITextureRegion region = null;
							if (type.equals("ground")) {
								region = resources.editorTileBe0;
							} else if (type.equals("ground2")) {
								region = resources.editorGround2Region;
							} else if (type.equals("platform1")) {
								region = resources.editorPlatform1Region;
							} else if (type.equals("platform2")) {
								region = resources.editorPlatform2Region;
							} else if (type.equals("coin")) {
								region = resources.editorCoinRegion;
							} else if (type.equals("enemy")) {
								region = resources.editorEnemyRegion;
							} else if (type.equals("lava")) {
								region = resources.editorLavaRegion;
							} else if (type.equals("spring")) {
								// Spring entries shift y by +32 and finalflyingenemy entries by
								// -362 before the sprite is built.
								y += 32;
								region = resources.editorSpringRegion;
							} else if (type.equals("finalflyingenemy")) {
								y -= 362;
								region = resources.editorFinalFlyingEnemyRegion;
							} else if (type.equals("tnt")) {
								region = resources.editorTntRegion;
							} else if (type.equals("falling")) {
								region = resources.editorFallingRegion;
							} else if (type.equals("platform4")) {
								region = resources.editorPlatform4Region;
							} else if (type.equals("platform3")) {
								region = resources.editorPlatform3Region;
							} else if (type.equals("spike")) {
								region = resources.editorSpikeRegion;
							} else if (type.equals("razor")) {
								region = resources.editorRazorRegion;
							} else if (type.equals("pingpong")) {
								region = resources.tile13Region;
							} else if (type.equals("finalenemy")) {
								region = resources.editorFinalEnemyRegion;
							} else if (type.equals("arrowblock")) {
								region = resources.chestRegion;
							} else if (type.equals("castle")) {
								region = resources.editorCastleRegion;
							} else if (type.equals("finalstaticenemy")) {
								region = resources.editorFinalStaticEnemyRegion;
							}
							// The TaggedSprite carries the type string alongside its position and
							// texture.
							entities.add(new TaggedSprite(x, y, region, bufferManager, type));
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return entities;
	}

	final void showUploadDialog(File file) {
		// Posted to the UI thread because an Android dialog has to be built there.
		activity.runOnUiThread(new UploadDialogRunnable2(this, file));
	}

	private void registerSceneTouchListener() {
		setOnSceneTouchListener(this);
	}

	@Override
	public void initScene() {
		// Posted to the UI thread because hiding the ad changes Android views.
		activity.runOnUiThread(new BrowserHideAdRunnable(this));

		// Both lists must exist before createHud and createLevelButtons run, since the buttons
		// fill them and the toggles read them.
		uploadIcons = new ArrayList();
		deleteIcons = new ArrayList();
		
		// Both modes start off, which matches the icons being created hidden.
		deleteMode = false;
		shareMode = false;

		createHud();

		Sprite backgroundSprite = new Sprite(
		// X:
				camera.getCenterX(),
				// Y:
				camera.getCenterY(),
				// TextureRegion:
				resources.editorBackgroundRegion,
				// VertexBufferObjectManager:
				bufferManager);
		backgroundSprite.setScale(4);				
		this.setBackground(new SpriteBackground(backgroundSprite));
		
		touchActive = false;
		
		levelContainer = new Entity();
		
		// Attached before the scroll indicator, which createLevelButtons adds later, so the
		// indicator draws on top of the buttons.
		this.attachChild(levelContainer);

				
		
		createLevelButtons();

		// Created after the buttons and before the listener is registered, so onSceneTouchEvent
		// never sees it as null.
		scrollDetector = new SurfaceScrollDetector(this);

		registerSceneTouchListener();

	}

	/**
	 * Places the new-level button at row 0, column 0. Level files then fill columns 1 and 2 of
	 * that row and three per row after it. Finally the scroll indicator is sized from
	 * levelsHeight.
	 */
	private void createLevelButtons() {
		
		// Reset here so each rebuild of the browser starts with one row.
		levelsHeight = 250;

		
		// The grid starts at column 1 because the new-level button takes column 0 of the first row.
		int column = 1;
		int row = 0;
		
		//create the new-level button
		Sprite backButton = new NewLevelButton(this,
				205.5f + 411,
				1370,
				resources.editedLevelButtonRegion,
				// VertexBufferObjectManager
				bufferManager);

		backButton.setScale(2);
		levelContainer.attachChild(backButton);

		Text backText = new Text(backButton.getX(), backButton.getY(),
				resources.font, "+", bufferManager);
		backText.setScale(2);
		backText.setColor(Color.WHITE);
		levelContainer.attachChild(backText);
		
		// Registered on the scene rather than the HUD, so it scrolls with levelContainer and
		// clearTouchAreas removes it on back.
		registerTouchArea(backButton);

		File sdcardDir;
		
	    // The folder lives under Environment.getExternalStorageDirectory and is created if it does
	    // not exist yet.
	    sdcardDir = new File(Environment.getExternalStorageDirectory(),
	                 "EditedLevels");

	    
	    if(!sdcardDir.exists()){
	    	sdcardDir.mkdir();
	    }
	    
		levelFiles = sdcardDir.listFiles();
		// Without external storage the folder cannot be listed, and the list is empty.
		if(levelFiles == null) {
			levelFiles = new File[0];
		}
		
		//sort stuff
		levelFileList = new ArrayList(
				Arrays.asList(levelFiles));
		
		// Removing an item at i shifts the next one into slot i, so i is stepped back to check
		// that one too; any other name would make the sort below throw.
		for(int i = 0 ; i < levelFileList.size() ; i++) {
			
			if(!((File) levelFileList.get(i)).getName().startsWith("edited")){
				levelFileList.remove(i);
				i--;
			}
			
		}
	
		
		
		levelFiles = new File[levelFileList.size()];

		
		// Arrays.copyOf with File[].class turns the Object[] from toArray into a File[] that the
		// comparator can sort.
		levelFiles = Arrays.copyOf(levelFileList.toArray(),
				levelFileList.toArray().length, File[].class);

		// The grid follows FileIndexComparator's order rather than the order of the directory
		// listing.
		Arrays.sort(levelFiles, new FileIndexComparator(levelFiles));

		if (levelFiles != null) {

			for (File file : levelFiles) {

				if (file.getName().startsWith("edited")) {

					String fileString = file.getName();

					String fileNumber = null;

					String fileDate = null;

					// The date and time labels both come from the file's last-modified stamp, as
					// dd-MM-yyyy and 24-hour HH:mm.
					SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

					fileDate = sdf.format(new Date(file.lastModified()))
							.toString();

					SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");

					String fileTime = sdf2.format(new Date(file.lastModified()))
							.toString();

					// The index lies between the six-character "edited" prefix and the first dot:
					// "edited12" followed by a dot and an extension gives "12", which becomes 12.
					// A name with no dot, or with nothing numeric there, throws.
					fileNumber = fileString.substring(6, fileString.indexOf("."));

					int levelNumber = Integer.valueOf(fileNumber);

					// Column c sits at x 616.5 + 822c (616.5, 1438.5, 2260.5) and row r at y 1370
					// - 540r, so the first file lands at 1438.5, 1370, beside the new-level
					// button.
					Sprite levelFileButton = new LevelFileButton(this,
							205.5f + (column * 822 + 411),
							1620 - row * 540 - 200 - 50,
							resources.editedLevelButtonRegion,
							// VertexBufferObjectManager
							bufferManager, file, levelNumber);
					
					// The delete and upload icons share one spot, 200 up and to the right of the
					// button. The toggles keep at most one set visible, and each icon checks
					// isVisible, so a hidden one ignores taps.
					Sprite deleteLevelButton = new DeleteLevelButton(this,
							levelFileButton.getX() + 200,

							levelFileButton.getY() + 200,
							resources.deleteIconRegion,
							// VertexBufferObjectManager
							bufferManager, file);
					
					// Added in grid order, so index 0 is the first file's icon, the one both
					// toggles check.
					deleteIcons.add(deleteLevelButton);
					deleteLevelButton.setVisible(false);

					Sprite uploadLevelButton = new UploadLevelButton(this,
							levelFileButton.getX() + 200,

							levelFileButton.getY() + 200,
							resources.uploadIconRegion,
							// VertexBufferObjectManager
							bufferManager, file);
					
					uploadIcons.add(uploadLevelButton);
					uploadLevelButton.setVisible(false);
					
					Text buttonNumber = new Text(levelFileButton.getX(),
							levelFileButton.getY(), resources.font, String.valueOf(levelNumber),
							bufferManager);

					buttonNumber.setScale(2);
					buttonNumber.setColor(Color.WHITE);
					
					Text dateText = new Text(levelFileButton.getX(),
							levelFileButton.getY() - 100, resources.font, fileDate,
							bufferManager);

					dateText.setColor(Color.WHITE);
					
					Text timeText = new Text(levelFileButton.getX(),
							levelFileButton.getY() - 150, resources.font, fileTime,
							bufferManager);

					timeText.setColor(Color.WHITE);
		
					
					registerTouchArea(deleteLevelButton);
					registerTouchArea(uploadLevelButton);
					levelFileButton.setScale(2);
					levelContainer.attachChild(levelFileButton);
					levelContainer.attachChild(deleteLevelButton);
					levelContainer.attachChild(uploadLevelButton);
					
					// After column 2 the column wraps to 0 and a new row starts, adding 500 to
					// levelsHeight. With five files it wraps twice, leaving levelsHeight at 1250.
					column++;
					
					if(column == 3){
						
						column = 0;
						row++;
						
						levelsHeight += 500;
						
						
					}
					
				
					registerTouchArea(levelFileButton);
					levelContainer.attachChild(buttonNumber);
					levelContainer.attachChild(dateText);
					levelContainer.attachChild(timeText);
				}
			}
			
			
		}
		
		
		// The height works out to 1620² / (levelsHeight + 1620): 1403.4 for the starting 250 and
		// about 1107.3 at 750, shrinking as rows are added.
		float f = (1620f
				/ ((levelsHeight + 1620f)
						/ 1620f));
		
		// It starts at y 1620, the same position onScroll pins it to when the content is clamped
		// at y 0.
		scrollIndicator = new Rectangle(2860, 1620
				, 20, f,

		bufferManager);
		scrollIndicator.setColor(1, 0, 0);
		this.attachChild(scrollIndicator);


	}

	/**
	 * The toggles live in a HUD so they stay fixed while levelContainer scrolls. camera.setHUD
	 * attaches it, and the button classes and onBackKeyPressed remove it.
	 */
	private void createHud() {
		hud = new HUD();
		
		deleteToggle = new DeleteToggleButton(this, 
				2700,

				405,
				resources.deleteToggleRegion,
				// VertexBufferObjectManager:
				bufferManager);

		hud.registerTouchArea(deleteToggle);
		hud.attachChild(deleteToggle);

		shareToggle = new ShareToggleButton(this, 
				2700,

				810,
				resources.shareToggleRegion,
				// VertexBufferObjectManager:
				bufferManager);

		hud.registerTouchArea(shareToggle);
		hud.attachChild(shareToggle);

		camera.setHUD(hud);

	}

	@Override
	public void onBackKeyPressed() {
		// Detaching is queued on the update thread so the scene graph is not changed mid-frame.
		// Touch areas and the listener are dropped right away, so no tap reaches a button while
		// the detach waits.
		engine.runOnUpdateThread(new DetachSceneRunnable(this));

		camera.set(0, 0, 2880, 1620);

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

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent event) {

		// Every scene touch goes to the detector first, and returning true reports the event as
		// handled.
		scrollDetector.onTouchEvent(event);

		return true;
	}

}
