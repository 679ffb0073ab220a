/*
 * Shows a long toast saying the level could not be saved; it must be run on the UI thread.
 */
package it.fgs.stickmanworldlostcolors.level;

import android.widget.Toast;

class SaveErrorToast implements Runnable
{
	final LevelEditorScene scene;

	SaveErrorToast(final LevelEditorScene levelEditorScene)
	{
		this.scene = levelEditorScene;
	}

	@Override
	public void run()
	{
		Toast.makeText(scene.activity.getApplicationContext(), "Error saving level", Toast.LENGTH_LONG).show();
	}
}
