/*
 * Clears the level editor's display: it empties the HUD, removes the HUD from its parent, then
 * removes every child of the scene.
 */
package it.fgs.stickmanworldlostcolors.level;

class DetachRunnable implements Runnable
{
	final LevelEditorScene scene;

	DetachRunnable(final LevelEditorScene levelEditorScene)
	{
		this.scene = levelEditorScene;
	}

	@Override
	public void run()
	{
		// The HUD's children go first, then the HUD itself, so nothing is still attached to it
		// once it is detached.
		scene.hud.detachChildren();
		scene.hud.detachSelf();
		scene.detachChildren();
	}
}
