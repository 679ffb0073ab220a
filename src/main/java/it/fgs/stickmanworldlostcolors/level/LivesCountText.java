/*
 * Text showing the player's current life count. Each frame it rereads LivesManager, so lives added
 * elsewhere, such as by CountdownText, appear without any notification.
 */
package it.fgs.stickmanworldlostcolors.level;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.util.LivesManager;

class LivesCountText extends Text {

	final MainMenuScene menu;
	
	LivesCountText(MainMenuScene menu, float pX, float pY, IFont pFont,
			CharSequence pText, int pCharactersMaximum,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
		this.menu = menu;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Index 0 is the same lives slot that CountdownText reads and refills.
		setText(String.valueOf(LivesManager.getInstance(menu.activity)
				.getLives(0)));
		super.onManagedUpdate(pSecondsElapsed);
	}
}
