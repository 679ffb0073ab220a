/*
 * Drives the running game from the main menu into the credits scene and checks its contact line,
 * the mail intent a tap on that line starts, and the back key's return to the menu. A second test
 * makes activity starts fail when nothing resolves them, and checks that the same tap leaves the
 * credits scene in place. Each test starts its own game and waits for scene changes by letting
 * game time pass.
 */
package it.fgs.stickmanworldlostcolors;

import static it.fgs.stickmanworldlostcolors.GameHarness.application;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import it.fgs.stickmanworldlostcolors.level.CreditsScene;
import it.fgs.stickmanworldlostcolors.level.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The credits: opened from the menu, the contact line's e-mail, back to the menu. */
@RunWith(RobolectricTestRunner.class)
public class CreditsTest {
    @Test
    public void creditsOpenFromTheMenuMailTheContactAndGoBack() {
        final GameHarness game = GameHarness.startToMenu();
        game.tap(2550, 200);
        game.waitFor(() -> game.scene() instanceof CreditsScene, 5);
        assertTrue(game.texts().contains("Contacts: contact@studio.example"));

        game.tap(1440, 270);
        // The intent is taken from the application's record of started activities, so no mail app
        // has to handle it for the action and recipient to be checked.
        final Intent mail = shadowOf(application()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"contact@studio.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        game.back();
        game.waitFor(() -> game.scene() instanceof MainMenuScene, 5);
    }

    @Test
    public void withoutAMailAppTheContactLineDoesNothing() {
        final GameHarness game = GameHarness.startToMenu();
        game.tap(2550, 200);
        game.waitFor(() -> game.scene() instanceof CreditsScene, 5);
        // nothing on the device handles the mail
        shadowOf(application()).checkActivities(true);
        game.tap(1440, 270);
        // One second of game time lets any reaction to the failed start run before the scene is
        // checked.
        game.idle(1);
        assertTrue(game.scene() instanceof CreditsScene);
    }
}
