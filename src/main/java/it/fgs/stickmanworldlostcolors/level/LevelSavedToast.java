/*
 * Shows a long toast with the localized "level saved" text; it must be run on the UI thread.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.widget.Toast;

import it.fgs.stickmanworldlostcolors.R;

class LevelSavedToast implements Runnable
{
	final LevelEditorScene scene;

	LevelSavedToast(final LevelEditorScene levelEditorScene)
	{
		this.scene = levelEditorScene;
	}

	@Override
	public void run()
	{
		Toast.makeText(scene.activity.getApplicationContext(), scene.activity.getString(R.string.level_saved), Toast.LENGTH_LONG).show();
	}
}
