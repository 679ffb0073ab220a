/*
 * Menu text that counts down to the next restored life and grants lives as five-minute periods
 * pass. On each frame it shows or hides itself and its linked sprite by life count, then adds one
 * life per elapsed period. It then renders the time left in the current period as mm:ss.
 */
package it.fgs.stickmanworldlostcolors.level;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.util.LivesManager;
import it.fgs.stickmanworldlostcolors.util.TimerPrefs;

class CountdownText extends Text {

	final MainMenuScene menu;
	private final Sprite linkedSprite;
	private final TimerPrefs countdown;

	CountdownText(MainMenuScene menu, float pX, float pY, IFont pFont, CharSequence pText,
			int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager, Sprite linkedSprite, TimerPrefs c) {
		super(pX, pY, pFont, pText, pCharactersMaximum,
				pVertexBufferObjectManager);
		this.menu = menu;
		this.linkedSprite = linkedSprite;
		this.countdown = c;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		
		// With five or more lives nothing is being restored, so the stored timestamp is cleared
		// and the countdown is hidden.
		if (LivesManager.getInstance(menu.activity).getLives(0) < 5) {
			this.setVisible(true);
			if (linkedSprite != null)
				linkedSprite.setVisible(true);
		} else {
			countdown.clearTimestamp(menu.activity);
			if (linkedSprite != null)
				linkedSprite.setVisible(false);
			this.setVisible(false);
		}
		// Whole five-minute periods since the timestamp; for example 11 minutes elapsed gives
		// 660000 / 300000 = 2.
		long numLives = (System.currentTimeMillis() - countdown.getTimestamp(menu.activity))
				/ (5 * 60 * 1000);
		// Requires a stored positive timestamp as well, so a cleared one never grants lives; the
		// timestamp is saved before the loop adds one life per period.
		if (numLives > 0 && countdown.getTimestamp(menu.activity) > 0) {
			countdown.saveTimestamp(menu.activity);
			for (int i = 0; i < numLives; ++i) {
				LivesManager.getInstance(menu.activity).addLife(0);
			}
		}

		// The remaining time is a duration, so it is formatted in UTC, free of the zone's offset.
		SimpleDateFormat format = new SimpleDateFormat("mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Time left in the current period: 7 minutes elapsed leaves 420000 % 300000 = 120000 used,
		// so 180000 ms prints as 03:00.
		CharSequence coinText = (format
		.format(new Date((5 * 60 * 1000) - (System.currentTimeMillis() - countdown
				.getTimestamp(menu.activity)) % (5 * 60 * 1000))).toString());

		setText(coinText);
		super.onManagedUpdate(pSecondsElapsed);
	}
}
