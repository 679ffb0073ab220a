/*
 * Robolectric tests of how lives come back over time. Each test writes a life count and a refill
 * start time, in wall-clock milliseconds, into the preferences, starts the game to the menu, and
 * reads the life count and the mm:ss countdown from the menu texts. The tests run in a time zone
 * that is not a whole hour from UTC, and the zone is restored after each test.
 */
package it.fgs.stickmanworldlostcolors;

import static it.fgs.stickmanworldlostcolors.GameHarness.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lives: one comes back for every five minutes (the game's clock is the wall clock), five at most. */
@RunWith(RobolectricTestRunner.class)
public class PlayLivesTest {
    /**
     * One minute in milliseconds, the unit of System.currentTimeMillis and of the stored timer.
     */
    private static final long MINUTE = 60_000;
    /**
     * The default zone from before the test, put back in restoreZone so other tests keep their own
     * zone.
     */
    private TimeZone zone;

    @Before
    public void halfHourZone() {
        // a zone half an hour off the hour: the countdown is a duration, the same in every zone
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The countdown's seconds, or -1 when none shows. */
    private static int countdown(final List<String> texts) {
        for (String t : texts) {
            // The first text of the form two digits, colon, two digits; for example "02:45" gives
            // 2 * 60 + 45 = 165.
            if (t.matches("\\d\\d:\\d\\d")) {
                return Integer.parseInt(t.substring(0, 2)) * 60 + Integer.parseInt(t.substring(3));
            }
        }
        return -1;
    }

    @Test
    public void aLifeComesBackEveryFiveMinutesWithTheCountdownOnTheMenu() {
        // Two minutes into a five-minute refill, no life has come back yet, so about 180 seconds
        // remain; the lower bound of 150 leaves slack for the run.
        prefs().edit().putInt("lives", 2).putLong("timer", System.currentTimeMillis() - 2 * MINUTE).commit();
        GameHarness game = GameHarness.startToMenu();
        List<String> texts = game.texts();
        assertTrue(texts.toString(), texts.contains("2") && countdown(texts) > 150 && countdown(texts) <= 180);

        // Eleven minutes back covers two full periods, so 2 lives become 4; the countdown is then
        // expected close to five minutes, not at the four minutes left of the third period.
        prefs().edit().putInt("lives", 2).putLong("timer", System.currentTimeMillis() - 11 * MINUTE).commit();
        game = GameHarness.startToMenu();
        // A short idle lets the menu apply the refill before its texts and the preferences are
        // read.
        game.idle(0.1);
        texts = game.texts();
        assertTrue(texts.toString(), texts.contains("4") && countdown(texts) > 270 && countdown(texts) <= 300);
        assertEquals(4, prefs().getInt("lives", 0));
    }

    @Test
    public void livesStopAtFiveAndTheCountdownGoes() {
        // Thirty minutes would bring back six lives, but the count stops at 5; with lives full,
        // the countdown is hidden and the timer is reset to 0.
        prefs().edit().putInt("lives", 4).putLong("timer", System.currentTimeMillis() - 30 * MINUTE).commit();
        final GameHarness game = GameHarness.startToMenu();
        game.idle(0.1);
        assertEquals(5, prefs().getInt("lives", 0));
        assertTrue(game.texts().contains("5"));
        assertEquals(-1, countdown(game.texts()));
        assertEquals(0, prefs().getLong("timer", -1));
    }
}
