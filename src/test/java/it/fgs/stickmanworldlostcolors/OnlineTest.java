/*
 * Robolectric tests that drive the game's online features against a LevelServer. The server is
 * started on port 80 before each test and stopped after it. The static helpers post requests to
 * the server directly, as another player's game would, to set up players, levels and votes before
 * the game starts. loggedInAs also writes the login state into the preferences so the game opens
 * already logged in. Each test then taps camera-view spots from the constants, waits for scenes,
 * dialogs or toasts, and checks the outcome in the screen texts, the star sprites, the preferences
 * or the server's own answers. Every helper that talks to the server depends on startServer having
 * run first.
 */
package it.fgs.stickmanworldlostcolors;

import static it.fgs.stickmanworldlostcolors.GameHarness.children;
import static it.fgs.stickmanworldlostcolors.GameHarness.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import it.fgs.stickmanworldlostcolors.level.GameScene;
import it.fgs.stickmanworldlostcolors.level.LevelBrowserScene;
import it.fgs.stickmanworldlostcolors.level.LevelEditorScene;
import it.fgs.stickmanworldlostcolors.level.PlayersListScene;
import it.fgs.stickmanworldlostcolors.level.PlayerLevelsScene;
import it.fgs.stickmanworldlostcolors.level.MainMenuScene;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import levelserver.LevelServer;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Online: register, log in and out; players, their levels and search; upload; download, play and vote. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    /** Menu: the login item (the players list once logged in) and the logout icon under the name. */
    private static final float MENU_X = 2240, ONLINE_Y = 280, LOGOUT_X = 1500, LOGOUT_Y = 1470;
    /** Menu: the level browser; browser: its share switch and first level; editor: save. */
    private static final float BROWSER_Y = 1020, SHARE_X = 2700, SHARE_Y = 810, TILE_X = 1438, TILE_Y = 1370,
            NEW_X = 616, SAVE_X = 2780, SAVE_Y = 520;
    /** Players list: the first row and the search button; a player's levels: the first row. */
    private static final float PLAYER_X = 1640, FIRST_ROW_Y = 1120, SEARCH_X = 2730, SEARCH_Y = 1470, LEVEL_X = 1440;

    /** In a level: the right button; the vote panel's first star, the step to the next, submit. */
    private static final float RIGHT_X = 860, BUTTONS_Y = 220, STAR1_X = 1195, STAR_STEP = 350, STARS_Y = 780,
            SUBMIT_X = 1920, SUBMIT_Y = 330;

    /** A level a player made: ground, the start and the castle a few steps to the right. */
    private static final String LEVEL = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n"
            + "<level width=\"3840\" height=\"1472\">\r\n"
            + "\t<entity x=\"96\" y=\"96\" type=\"ground\" number=\"20\"/>\r\n"
            + "\t<entity x=\"1440\" y=\"288\" type=\"castle\"/>\r\n"
            + "<entity x=\"672\" y=\"672\" type=\"player\"/>\r\n"
            + "\r\n</level>";

    /**
     * Stays null until a bind succeeds; the retry loop in startServer runs on that null check.
     */
    private LevelServer server;

    @Before
    public void startServer() throws Exception {
        // One process at a time can hold port 80: another run may have it for a while.
        for (int attempt = 0; server == null; attempt++) {
            // The port can be busy for a while, so only a BindException is retried; any other
            // failure ends the test at once.
            try {
                server = LevelServer.start(80);
            } catch (BindException busy) {
                // Tries 0 to 599 each sleep 500 ms before retrying, so the wait lasts about five
                // minutes; the 600th failure rethrows the last BindException.
                if (attempt == 600) {
                    throw busy;
                }
                Thread.sleep(500);
            }
        }
    }

    @After
    public void stopServer() {
        // Frees port 80 so the next test's startServer can bind it without waiting.
        server.stop();
    }

    /** A request another player's game sends to the level server. */
    private static String send(final String path, final String body) throws IOException {
        // The path carries the server script and, for some calls, its query string, so callers
        // must pass arguments that are already URL-safe.
        final HttpURLConnection http = (HttpURLConnection) new URL("http://www.levelserver.example/stickman/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // The body is written even when it is empty, which also makes the request a POST with
        // content.
        http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // getInputStream sends the request and returns the server's answer; an error status from
        // the server surfaces here as an IOException.
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String fetch(final String path) throws IOException {
        // A plain GET through openStream; the tests use it to read back what the server stored.
        return new String(new URL("http://www.levelserver.example/stickman/" + path).openStream().readAllBytes(),
                StandardCharsets.UTF_8);
    }

    private static void register(final String name) throws IOException {
        // The name is both the username and the local part of the email, and the password is
        // always "pw"; nothing is URL-encoded, so names must be plain URL-safe words.
        send("register.php?argument1=" + name + "&argument2=pw&argument3=" + name + "@mail.example", "");
    }

    private static void upload(final String maker, final String level, final String text) throws IOException {
        // Only the level text goes through JSONObject.quote; the maker and level names are pasted
        // in as they are, so they must not hold quotes or backslashes.
        send("upload_level.php", "{\"username\":\"" + maker + "\",\"level_name\":\"" + level + "\",\"level\":"
                + JSONObject.quote(text) + ",\"overwrite\":false}");
    }

    private static void vote(final String voter, final String maker, final String level, final int stars) throws IOException {
        // The tests pass the level name without the .lvl that upload was given, for example "hill"
        // for "hill.lvl".
        send("vote_level.php", "{\"my_username\":\"" + voter + "\",\"maker_username\":\"" + maker
                + "\",\"level_name\":\"" + level + "\",\"vote\":" + stars + "}");
    }


    private static void loggedInAs(final String name) throws IOException {
        // The player first exists on the server, and then the commit writes the "logged" and
        // "username" entries at once, so the next start skips the login screen.
        register(name);
        prefs().edit().putBoolean("logged", true).putString("username", name).commit();
    }

    private static <T extends Activity> T opened(final Class<T> type) {
        // This is the activity the game most recently started; the assertion fails the test if the
        // tap opened some other screen.
        final Activity activity = GameHarness.openStartedActivity();
        assertTrue(type.isInstance(activity));
        return type.cast(activity);
    }

    private static void type(final Activity activity, final int field, final String text) {
        ((TextView) activity.findViewById(field)).setText(text);
    }

    /** Fills the open dialog's text field and presses OK. */
    private static void answerDialog(final String text) {
        // This is the dialog the last tap opened; its custom view is taken to be a single
        // EditText.
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the OK click posted to the main thread, so the dialog's effect is visible
        // right after this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(final GameHarness game, final String text) {
        // Matches the whole toast text, not a part of it; the condition is polled until it holds
        // or the limit passes.
        game.waitFor(() -> text.equals(GameHarness.latestToast()), 60);
    }

    private static File editedLevel(final String text) throws IOException {
        // Writes the same EditedLevels/edited1.lvl file on external storage each time, creating
        // the folder if needed and replacing any earlier content.
        final File folder = new File(Environment.getExternalStorageDirectory(), "EditedLevels");
        folder.mkdirs();
        final File file = new File(folder, "edited1.lvl");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private static IEntity content(final Object scene, final Class<?> type, final String field) {
        // Reads the named field, as declared on type, out of the scene; the field is expected to
        // hold the scene's container entity.
        return (IEntity) GameHarness.get(scene, type, field);
    }

    /** The stars in a scene's content, in order, as "y:frame" (0 lit, 1 dark). */
    private static List<String> stars(final IEntity content) {
        final List<String> stars = new ArrayList<>();
        for (IEntity child : children(content)) {
            if (child instanceof AnimatedSprite) {
                // Rounding the y turns a float position into a stable key; for example, a lit star
                // on the first row gives "1120:0".
                stars.add(Math.round(child.getY()) + ":" + ((AnimatedSprite) child).getCurrentTileIndex());
            }
        }
        return stars;
    }

    /**
     * The whole account cycle runs through the real screens: register, fail once, log in, log out.
     */
    @Test
    public void registerLogInWithAWrongThenTheRightPasswordAndLogOut() {
        final GameHarness game = GameHarness.startToMenu();
        game.tap(MENU_X, ONLINE_Y);
        final LoginActivity login = opened(LoginActivity.class);
        login.findViewById(R.id.register_button).performClick();
        final RegisterActivity registration = opened(RegisterActivity.class);
        type(registration, R.id.username, "alice");
        type(registration, R.id.password, "secret");
        type(registration, R.id.email, "alice@mail.example");
        registration.findViewById(R.id.register_button).performClick();
        waitForToast(game, "Registration complete. You can now log in.");
        // Registering closes the registration screen but does not log in: "logged" is still false.
        assertTrue(registration.isFinishing());
        assertFalse(prefs().getBoolean("logged", false));

        type(login, R.id.username, "alice");
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.login_button).performClick();
        waitForToast(game, "Invalid username and/or password");
        // A wrong password leaves the login screen open so the user can try again.
        assertFalse(login.isFinishing());

        type(login, R.id.password, "secret");
        login.findViewById(R.id.login_button).performClick();
        waitForToast(game, "Login successful");
        assertTrue(login.isFinishing());
        // Back on the menu, the player's name appears among the menu texts.
        game.waitFor(() -> game.scene() instanceof MainMenuScene && game.texts().contains("alice"), 10);

        // Logging out clears "logged" and leaves an empty username rather than removing the entry.
        game.tap(LOGOUT_X, LOGOUT_Y);
        game.waitFor(() -> game.scene() instanceof MainMenuScene && !game.texts().contains("alice"), 10);
        assertFalse(prefs().getBoolean("logged", true));
        assertEquals("", prefs().getString("username", null));
    }

    /**
     * The data is seeded through the server before the game starts, so the scenes show it on their
     * first load.
     */
    @Test
    public void playersListShowsEachPlayersRatingAndOpensTheirLevelsWithStars() throws IOException {
        register("bob");
        register("carol");
        upload("bob", "hill.lvl", "a");
        upload("bob", "cave.lvl", "b");
        // The votes of 4 and 2 average 3, which gives three lit stars on that maker's row; the
        // other two players have no votes at all.
        vote("carol", "bob", "hill", 4);
        vote("carol", "bob", "cave", 2);
        loggedInAs("alice");
        final GameHarness game = GameHarness.startToMenu();
        game.tap(MENU_X, ONLINE_Y);
        game.waitFor(() -> game.scene() instanceof PlayersListScene, 60);
        final PlayersListScene players = (PlayersListScene) game.scene();
        // The rows are expected in this order, with that maker ranked #1.
        assertTrue(game.texts().containsAll(List.of("Players", "#1", "bob :      2", "#2", "carol :      0", "#3", "alice :      0")));
        // bob's votes average 3: three lit stars beside his row; none beside the others'.
        game.waitFor(() -> stars(content(players, PlayersListScene.class, "content")).size() == 15, 60);
        final List<String> rows = stars(content(players, PlayersListScene.class, "content"));
        // The rows sit 324 apart (1120, 796, 472); the second and third rows start with a dark
        // star.
        assertTrue(rows.containsAll(List.of("1120:0", "796:1", "472:1")));
        // Five stars a row: for an average of 3, the first row shows three lit stars followed by
        // two dark ones.
        assertEquals(List.of("1120:0", "1120:0", "1120:0", "1120:1", "1120:1"),
                rows.stream().filter(star -> star.startsWith("1120:")).toList());

        game.tap(PLAYER_X, FIRST_ROW_Y);
        game.waitFor(() -> game.scene() instanceof PlayerLevelsScene, 60);
        final PlayerLevelsScene levels = (PlayerLevelsScene) game.scene();
        assertTrue(game.texts().containsAll(List.of("bob", "hill", "cave")));
        // There are two levels with five stars each, so ten sprites are expected once both
        // statistics have loaded.
        game.waitFor(() -> stars(content(levels, PlayerLevelsScene.class, "itemContainer")).size() == 10, 60);
        // Each level has one vote, so its stars follow that vote: four lit at y 1025 for the 4,
        // two lit at y 620 for the 2.
        assertEquals(List.of("1025:0", "1025:0", "1025:0", "1025:0", "1025:1", "620:0", "620:0", "620:1", "620:1", "620:1"),
                stars(content(levels, PlayerLevelsScene.class, "itemContainer")));
    }

    @Test
    public void searchOnThePlayersListFindsAPlayersLevels() throws IOException {
        register("bob");
        upload("bob", "hill.lvl", "a");
        loggedInAs("alice");
        final GameHarness game = GameHarness.startToMenu();
        game.tap(MENU_X, ONLINE_Y);
        game.waitFor(() -> game.scene() instanceof PlayersListScene, 60);
        // A name nobody has: the server's answer, and the list stays.
        game.tap(SEARCH_X, SEARCH_Y);
        // The search button opens a text dialog titled "Search".
        assertEquals("Search", dialogTitle());
        answerDialog("nobody");
        // An unknown name only brings up the server's message; no scene change follows.
        waitForToast(game, "User not found");
        assertTrue(game.scene() instanceof PlayersListScene);

        game.tap(SEARCH_X, SEARCH_Y);
        // An exact player name goes straight to that player's levels.
        answerDialog("bob");
        game.waitFor(() -> game.scene() instanceof PlayerLevelsScene, 60);
        assertTrue(game.texts().containsAll(List.of("bob", "hill")));
    }

    @Test
    public void uploadFromTheLevelBrowserAsksToLogInThenSendsTheLevel() throws Exception {
        // The file written here is the first level the browser lists, the one the tile tap below
        // picks.
        final File level = editedLevel(LEVEL);
        final GameHarness game = GameHarness.startToMenu();
        game.tap(MENU_X, BROWSER_Y);
        game.waitFor(() -> game.scene() instanceof LevelBrowserScene, 10);
        // With the share switch on, tapping a level asks to upload it instead of opening it.
        game.tap(SHARE_X, SHARE_Y);
        game.tap(TILE_X, TILE_Y);
        assertEquals("Upload level", dialogTitle());
        answerDialog("edited1.lvl");
        // The toast is read right away, without waiting, so the refusal must come while the
        // dialog's OK is handled.
        assertEquals("Please log in to upload a level", GameHarness.latestToast());

        loggedInAs("alice");
        // After logging in, the same tap and dialog now upload the file.
        game.tap(TILE_X, TILE_Y);
        answerDialog("my castle!");
        waitForToast(game, "Level uploaded");
        // The typed name "my castle!" is stored as "mycastle.lvl": the space and "!" are gone and
        // ".lvl" is appended.
        assertEquals("[\"mycastle.lvl\"]", fetch("get_level_names_opt.php?argument1=alice"));
        // The server's copy, split on newlines, must match the file's lines as Files.readAllLines
        // reads them.
        assertEquals(Files.readAllLines(level.toPath()), List.of(new JSONObject(
                fetch("download_level.php?argument1=alice&argument2=mycastle.lvl")).getString("level").split("\n")));
    }

    @Test
    public void uploadFromTheEditorsSaveDialogAsksToLogInThenSendsTheLevel() throws IOException {
        final GameHarness game = GameHarness.startToMenu();
        game.tap(MENU_X, BROWSER_Y);
        game.waitFor(() -> game.scene() instanceof LevelBrowserScene, 10);
        // The new-level tile sits in the browser's first row, left of the first level tile.
        game.tap(NEW_X, TILE_Y);
        game.waitFor(() -> game.scene() instanceof LevelEditorScene, 10);
        game.tap(SAVE_X, SAVE_Y);
        // The save dialog comes up after a short delay, hence the idle before its title is read.
        game.idle(0.5);
        assertEquals("Do you want to upload this level?", dialogTitle());
        answerDialog("edited1.lvl");
        assertEquals("Please log in to upload a level", GameHarness.latestToast());

        loggedInAs("alice");
        game.tap(SAVE_X, SAVE_Y);
        game.idle(0.5);
        // A name that already ends in .lvl is stored unchanged.
        answerDialog("edited1.lvl");
        waitForToast(game, "Level uploaded");
        assertEquals("[\"edited1.lvl\"]", fetch("get_level_names_opt.php?argument1=alice"));
    }

    /** bob's level on the server; alice, logged in, opens his levels. */
    private static GameHarness bobsLevels() throws IOException {
        // The level uploaded here is LEVEL, which can be played to its castle; the player's levels
        // list opens with it in the first row.
        register("bob");
        upload("bob", "hill.lvl", LEVEL);
        loggedInAs("alice");
        final GameHarness game = GameHarness.startToMenu();
        game.tap(MENU_X, ONLINE_Y);
        game.waitFor(() -> game.scene() instanceof PlayersListScene, 60);
        game.tap(PLAYER_X, FIRST_ROW_Y);
        game.waitFor(() -> game.scene() instanceof PlayerLevelsScene, 60);
        return game;
    }

    @Test
    public void aDownloadedLevelThatCannotBeStoredShowsTheErrorAndStartsNoLevel() throws Exception {
        final GameHarness game = bobsLevels();
        // no external storage: the level file cannot be written
        assertTrue(Environment.getExternalStorageDirectory().delete());
        // Deleting the external storage directory succeeds only when it is empty, which the
        // assertion checks, so the download then has nowhere to write its file.
        game.tap(LEVEL_X, FIRST_ROW_Y);
        // String.valueOf lets the check run while no toast exists yet; the expected message names
        // the file test.lvl, which the download could not write.
        game.waitFor(() -> String.valueOf(GameHarness.latestToast()).contains("test.lvl"), 60);
        // The idle gives a failed download time to start a level anyway, which it must not do.
        game.idle(3);
        assertFalse(game.scene() instanceof GameScene);
    }

    @Test
    public void downloadedLevelPlaysToItsGoalAndOneVoteIsCounted() throws Exception {
        final GameHarness game = bobsLevels();
        game.tap(LEVEL_X, FIRST_ROW_Y);
        game.waitFor(() -> game.scene() instanceof GameScene, 60);
        // The level opens straight from the download, with no extra step.
        assertEquals("Level downloaded", GameHarness.latestToast());

        // Start, then hold the right button until the castle.
        game.idle(5.2);
        // After the idle, the touch prompt is up, and this tap starts the level.
        game.tap(1920, 1500);
        game.press(RIGHT_X, BUTTONS_Y);
        // In LEVEL the castle sits to the right of the start, so holding right reaches it and
        // brings up the vote panel.
        game.waitFor(() -> game.texts().contains("Rate this level"), 20);
        game.release(RIGHT_X, BUTTONS_Y);

        // Four stars, then submit: it acts on release, as every button; one vote, back to the menu.
        game.tap(STAR1_X + 3 * STAR_STEP, STARS_Y);
        // The number of scenes shown so far, so only the scenes that follow the submit are
        // compared.
        final int shown = GameHarness.scenesShown().size();
        game.press(SUBMIT_X, SUBMIT_Y);
        game.idle(0.5);
        // Pressing submit alone leaves the game in the level.
        assertTrue(game.scene() instanceof GameScene);
        game.release(SUBMIT_X, SUBMIT_Y);
        game.waitFor(() -> game.scene() instanceof MainMenuScene, 10);
        game.idle(4);
        // After the submit, only a loading scene and then the menu are shown; the downloaded level
        // does not start again.
        assertEquals(List.of("LoadingScene", "MainMenuScene"), GameHarness.scenesShown().subList(shown, GameHarness.scenesShown().size()));
        // The server counts exactly one vote, with a sum of 4 from the fourth star.
        assertEquals("[{\"votes\":1,\"vote_sum\":4}]", fetch("get_level_statistic_opt.php?argument1=bob&argument2=hill.lvl"));

        // The level's statistics count it: four lit stars on its row.
        game.tap(MENU_X, ONLINE_Y);
        game.waitFor(() -> game.scene() instanceof PlayersListScene, 60);
        game.tap(PLAYER_X, FIRST_ROW_Y);
        game.waitFor(() -> game.scene() instanceof PlayerLevelsScene, 60);
        final IEntity levels = content(game.scene(), PlayerLevelsScene.class, "itemContainer");
        game.waitFor(() -> stars(levels).size() == 5, 60);
        // With one vote of 4, the level's row shows four lit stars and one dark.
        assertEquals(List.of("1025:0", "1025:0", "1025:0", "1025:0", "1025:1"), stars(levels));
    }
}
