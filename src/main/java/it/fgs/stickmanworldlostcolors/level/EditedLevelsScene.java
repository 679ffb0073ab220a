/*
 * Lists the files in the EditedLevels folder on external storage whose names start with "edited",
 * and sorts them by index with FileIndexComparator. It shows one button per file in a three-column
 * grid, labelled with the level number and the file's last-modified date and time. Scene touches
 * go to a SurfaceScrollDetector, whose onScroll callback moves the whole level layer vertically
 * and moves a red scroll bar along with it. The back key tears the scene down and returns to the
 * menu.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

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
import org.andengine.util.adt.color.Color;

import it.fgs.stickmanworldlostcolors.GameActivity;
import it.fgs.stickmanworldlostcolors.base.BaseScene;
import it.fgs.stickmanworldlostcolors.base.FileIndexComparator;
import it.fgs.stickmanworldlostcolors.scene.SceneManager;
import it.fgs.stickmanworldlostcolors.scene.SceneType;

public class EditedLevelsScene extends BaseScene implements IOnSceneTouchListener,
		IScrollDetectorListener
{
	/**
	 * Holds the raw folder listing first, and after filtering only the files whose names start
	 * with "edited", in sorted order.
	 */
	private File[] levelFiles;
	IEntity levelLayer;
	private SurfaceScrollDetector scrollDetector;
	boolean touchHeld;
	/**
	 * Scroll range of the level layer: it starts at 250 and grows by 500 for each row that fills
	 * up.
	 */
	private float contentHeight;
	private List<File> editedFiles;
	private Rectangle scrollBar;

	private void enableSceneTouch()
	{
		setOnSceneTouchListener(this);
	}

	@Override
	public void initScene()
	{
		// The ad view belongs to the Android UI, so it has to be hidden on the UI thread and not
		// the engine thread.
		activity.runOnUiThread(new EditedLevelsHideAdRunnable(this));
		Sprite background = new Sprite(camera.getCenterX(),
				camera.getCenterY(), resources.editorBackgroundRegion, bufferManager);
		background.setScale(4f);
		setBackground(new SpriteBackground(background));
		touchHeld = false;
		levelLayer = new Entity();
		attachChild(levelLayer);
		int column = 0;
		int row = 0;
		// With four files, the first row fills after the third button, so contentHeight ends at
		// 750.
		contentHeight = 250;
		File directory = new File(Environment.getExternalStorageDirectory(), "EditedLevels");
		if (!directory.exists())
		{
			// The result of mkdir is not checked; if the folder still cannot be listed, the null
			// check below handles it.
			directory.mkdir();
		}
		levelFiles = directory.listFiles();
		// Without external storage the folder cannot be listed, and the list is empty.
		if (levelFiles == null)
		{
			levelFiles = new File[0];
		}
		editedFiles = new ArrayList<File>(Arrays.asList(levelFiles));
		// After a removal, i is stepped back so that the element that shifted into slot i is still
		// checked.
		for (int i = 0; i < editedFiles.size(); i++)
		{
			if (!editedFiles.get(i).getName().startsWith("edited"))
			{
				editedFiles.remove(i);
				i--;
			}
		}
		levelFiles = new File[editedFiles.size()];
		// toArray gives an Object[], so copyOf with File[].class is needed to get an array the
		// comparator and the loop can use as files.
		levelFiles = Arrays.copyOf(editedFiles.toArray(), editedFiles.toArray().length, File[].class);
		Arrays.sort(levelFiles, new FileIndexComparator(levelFiles));
		if (levelFiles != null)
		{
			levelLoop: for (File file : levelFiles)
			{
				if (!file.getName().startsWith("edited"))
				{
					continue levelLoop;
				}
				String name = file.getName();
				String data = new SimpleDateFormat("dd-MM-yyyy").format(new Date(file.lastModified()));
				String ora = new SimpleDateFormat("HH:mm").format(new Date(file.lastModified()));
				// The level number is the text between the six-letter "edited" prefix and the
				// first dot: "edited12.lvl" gives 12. A name with no dot, or with non-digits
				// there, makes substring or Integer.valueOf throw.
				int index = Integer.valueOf(name.substring(6, name.indexOf(".")));
				// The x values for columns 0, 1 and 2 are 616.5, 1438.5 and 2260.5. Row 0 sits at
				// y 1370, and each further row is 540 lower.
				Sprite levelButton = new EditedLevelButton(this, 411 + 205.5f + column * 822, 1620 - row * 540 - 200 - 50, resources.editedLevelButtonRegion, bufferManager, index);
				Text nameLable = new Text(levelButton.getX(), levelButton.getY(), resources.font, String.valueOf(index), bufferManager);
				nameLable.setScale(2f);
				nameLable.setColor(Color.WHITE);
				Text dateLable = new Text(levelButton.getX(), levelButton.getY() - 100, resources.font, data, bufferManager);
				dateLable.setColor(Color.WHITE);
				Text hourLable = new Text(levelButton.getX(), levelButton.getY() - 150, resources.font, ora, bufferManager);
				hourLable.setColor(Color.WHITE);
				levelLayer.attachChild(levelButton);
				column++;
				// After the third button, layout wraps to column 0 of the next row and adds 500 to
				// the scroll range.
				if (column == 3)
				{
					column = 0;
					row++;
					contentHeight += 500;
				}
				levelButton.setScale(2f);
				registerTouchArea(levelButton);
				levelLayer.attachChild(nameLable);
				levelLayer.attachChild(dateLable);
				levelLayer.attachChild(hourLable);
			}
		}
		float abacusWidth = 20;
		// The bar height works out to 1620 * 1620 / (contentHeight + 1620). With contentHeight 250
		// this is about 1403, and with 750 about 1107, so more content gives a shorter bar.
		float abusNumber1st = 1620 / ((contentHeight + 1620) / 1620);
		scrollBar = new Rectangle(2880 - abacusWidth, 1620, abacusWidth, abusNumber1st, bufferManager);
		scrollBar.setColor(1, 0, 0);
		attachChild(scrollBar);
		scrollDetector = new SurfaceScrollDetector(this);
		enableSceneTouch();
	}

	/**
	 * Detaching happens on the update thread so the entity tree is not changed while the engine is
	 * using it. The camera is reset to the full 2880x1620 view, and touch areas and the scene
	 * listener are removed so this scene gets no more input before the menu is shown.
	 */
	@Override
	public void onBackKeyPressed()
	{

		engine.runOnUpdateThread(new Runnable()
		{

			@Override
			public void run()
			{
				detachChildren();

			}
		});
		camera.set(0, 0, 2880, 1620);
		clearTouchAreas();
		setOnSceneTouchListener(null);
		SceneManager.getInstance().showMenu(engine);
	}

	@Override
	public SceneType getSceneType()
	{
		return SceneType.SCENE_CREATE;
	}

	@Override
	public void releaseScene()
	{
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{
		// Every scene touch goes to the scroll detector and is reported as handled.
		scrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}

	/**
	 * The layer moves 2.5 times the finger distance and the bar moves 1 times. Example: the layer
	 * is at y 100 and scrollY is 20, so the layer goes to 50 and the bar rises by 20. Moving one
	 * way, the layer is clamped at 0 and the bar at 1620. Moving the other way, the layer is
	 * clamped at contentHeight - 1000 and the bar at 0. With contentHeight under 1000 that limit
	 * is negative, and Math.max holds the layer at 0.
	 */
	@Override
	public void onScroll(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY)
	{
		touchHeld = false;
		final float scrollY = pDistanceY;
		if (scrollY >= 0)
		{
			if (levelLayer.getY() - 2.5f * scrollY >= 0)
			{
				levelLayer.setPosition(levelLayer.getX(), levelLayer.getY() - 2.5f * scrollY);
				scrollBar.setPosition(scrollBar.getX(), scrollBar.getY() + scrollY);
			} else
			{
				levelLayer.setPosition(levelLayer.getX(), 0);
				scrollBar.setPosition(scrollBar.getX(), 1620);
			}
		}
		if (scrollY <= 0)
		{
			if (levelLayer.getY() - 2.5f * scrollY <= contentHeight - 1000)
			{
				levelLayer.setPosition(levelLayer.getX(), levelLayer.getY() - 2.5f * scrollY);
				if (scrollBar.getY() + scrollY >= 0)
				{
					scrollBar.setPosition(scrollBar.getX(), scrollBar.getY() + scrollY);
				} else
				{
					scrollBar.setPosition(scrollBar.getX(), 0);
				}
			} else
			{
				levelLayer.setPosition(levelLayer.getX(), Math.max(0, contentHeight - 1000));
				scrollBar.setPosition(scrollBar.getX(), 0);
			}
		}
	}

	@Override
	public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY)
	{
		touchHeld = false;
	}

	@Override
	public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY)
	{
		touchHeld = false;
	}
}
