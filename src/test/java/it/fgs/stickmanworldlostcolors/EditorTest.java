/*
 * Tests the level editor and the lists of the player's own levels by tapping through the running
 * game, reading the scene's sprites and texts, and checking the .lvl files kept in the
 * EditedLevels folder of external storage. Helpers open a menu item and wait for its scene, pick
 * palette items by column and tap the grid, and turn visible tagged sprites into "tag@x,y" strings
 * so placements compare as lists. Level files are written before the game starts, so the browser
 * and the play list find them when they first list the folder.
 */
package it.fgs.stickmanworldlostcolors;

import static it.fgs.stickmanworldlostcolors.GameHarness.application;
import static it.fgs.stickmanworldlostcolors.GameHarness.children;
import static it.fgs.stickmanworldlostcolors.GameHarness.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;

import it.fgs.stickmanworldlostcolors.base.TaggedSprite;
import it.fgs.stickmanworldlostcolors.level.EditedLevelsScene;
import it.fgs.stickmanworldlostcolors.level.GameScene;
import it.fgs.stickmanworldlostcolors.level.LevelBrowserScene;
import it.fgs.stickmanworldlostcolors.level.LevelEditorScene;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The level editor and the player's own levels: create, place and erase, save, reopen, delete, play. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /** Menu items: the level browser (edit) and the own-levels play list. */
    private static final float MENU_X = 2240, BROWSER_Y = 1020, OWN_LEVELS_Y = 620;
    /** Editor HUD: palette row, page switch, eraser, save. */
    private static final float PALETTE_Y = 1520, SWITCH_X = 2300, TOOL_X = 2780, ERASER_Y = 1520, SAVE_Y = 520;
    /** Grid: first button slot ("+" in the browser) and the next one. */
    private static final float SLOT0_X = 616, SLOT1_X = 1438, SLOT_Y = 1370;

    /**
     * Palette order of each page: place(i) picks PAGE1.get(i) on the first page and PAGE2.get(i)
     * on the second, and the placement test expects the tags in exactly this order.
     */
    private static final List<String> PAGE1 = List.of("ground", "ground2", "platform1", "platform2", "platform3",
            "platform4", "coin", "lava", "tnt", "falling");
    private static final List<String> PAGE2 = List.of("enemy", "spring", "spike", "razor", "pingpong", "finalenemy",
            "finalflyingenemy", "arrowblock", "finalstaticenemy", "castle");

    /** What the editor writes for ground (400,400), spring (800,400), final flying enemy (1200,400). */
    private static final String LEVEL = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n"
            + "<level width=\"1344\" height=\"1280\">\r\n"
            + "\t<entity x=\"480\" y=\"480\" type=\"ground\" number=\"1\"/>\r\n"
            + "\t<entity x=\"864\" y=\"448\" type=\"spring\" number=\"1\"/>\r\n"
            + "\t<entity x=\"1248\" y=\"842\" type=\"finalflyingenemy\" number=\"1\"/>\r\n"
            + "    <entity x=\"1248\" y=\"672\" type=\"castle\"/>\r\n"
            + "<entity x=\"672\" y=\"672\" type=\"player\"/>\r\n"
            + "\r\n</level>";

    /**
     * Built on each call, so it follows the external storage directory of the test that is
     * running.
     */
    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "EditedLevels");
    }

    /**
     * The folder is made first because the game may not have created it yet; an empty text gives
     * an empty file.
     */
    private static File writeLevel(final String name, final String text) throws Exception {
        folder().mkdirs();
        final File file = new File(folder(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Other files the lists pass over: three, so two lie side by side in any listing order. */
    private static void strayFiles() throws Exception {
        for (String name : List.of("a.txt", "b.txt", "c.txt")) {
            writeLevel(name, "");
        }
    }

    private static String read(final String name) throws Exception {
        return new String(Files.readAllBytes(new File(folder(), name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Every menu item here shares MENU_X, so only the item's y and the scene class it opens
     * differ.
     */
    private static GameHarness openFromMenu(final float itemY, final Class<?> scene) {
        final GameHarness game = GameHarness.startToMenu();
        game.tap(MENU_X, itemY);
        game.waitFor(() -> scene.isInstance(game.scene()), 5);
        return game;
    }

    /**
     * Slot 0 of the browser is the "+" entry, so tapping it opens an empty editor.
     */
    private static GameHarness newLevel() {
        final GameHarness game = openFromMenu(BROWSER_Y, LevelBrowserScene.class);
        game.tap(SLOT0_X, SLOT_Y);
        game.waitFor(() -> game.scene() instanceof LevelEditorScene, 5);
        return game;
    }

    /** Picks palette item i of the page shown and taps the grid at (x, y). */
    private static void place(final GameHarness game, final int i, final float x, final float y) {
        // Palette buttons sit 200 apart from x=100: item 6 is tapped at x=1300.
        game.tap(100 + 200 * i, PALETTE_Y);
        game.tap(x, y);
    }

    /** The objects shown on the editor's grid: "tag@x,y". */
    private static List<String> placed(final GameHarness game) {
        // Only the scene's own children are read, not the HUD's, and hidden tagged sprites are
        // skipped; coordinates are cut to ints.
        final List<String> objects = new ArrayList<>();
        for (IEntity child : children(game.scene())) {
            if (child instanceof TaggedSprite && child.isVisible()) {
                objects.add(((TaggedSprite) child).getTagName() + "@" + (int) child.getX() + "," + (int) child.getY());
            }
        }
        return objects;
    }

    private static List<String> tags(final List<String> objects) {
        final List<String> tags = new ArrayList<>();
        // Keeps the part before '@': "coin@1248,288" gives "coin".
        objects.forEach(o -> tags.add(o.substring(0, o.indexOf('@'))));
        return tags;
    }

    @Test
    public void newLevelReachesEveryPaletteItemPlacesAndErases() {
        final GameHarness game = newLevel();
        assertEquals(List.of(), placed(game));
        // The taps hit x = 96 + 192*i, the centres of the ten 192-wide cells of row y=288, so each
        // object shows exactly where it was tapped.
        for (int i = 0; i < 10; i++) {
            place(game, i, 96 + 192 * i, 288);
        }
        game.tap(SWITCH_X, PALETTE_Y);
        // The page shows one switch button, back to the first page.
        long switches = children(game.engine().getCamera().getHUD()).stream()
                .filter(e -> e.getX() == SWITCH_X && e.getY() == PALETTE_Y).count();
        assertEquals(1, switches);
        for (int i = 0; i < 10; i++) {
            place(game, i, 96 + 192 * i, 864);
        }
        final List<String> all = new ArrayList<>(PAGE1);
        all.addAll(PAGE2);
        // Children follow placement order, so the twenty tags read PAGE1 then PAGE2.
        assertEquals(all, tags(placed(game)));

        // Back to the first page: its items place again; the eraser removes only the tapped cell.
        game.tap(SWITCH_X, PALETTE_Y);
        // Row 1056 was not used, so this ground is a twenty-first object; erasing the ground at
        // 96,288 then leaves 20.
        place(game, 0, 96, 1056);
        assertTrue(placed(game).contains("ground@96,1056"));
        game.tap(TOOL_X, ERASER_Y);
        game.tap(96, 288);
        assertFalse(placed(game).contains("ground@96,288"));
        assertEquals(20, placed(game).size());
    }

    @Test
    public void saveWritesLowestFreeNumberInGameFormatAndOverwrites() throws Exception {
        // With edited2.lvl already taken, the save has to choose edited1.lvl, the lowest free
        // number.
        writeLevel("edited2.lvl", LEVEL);
        final GameHarness game = newLevel();
        // A tap at (400,400) falls in cell 400/192 = 2 and is stored at that cell's centre,
        // 2*192+96 = 480, as LEVEL shows.
        place(game, 0, 400, 400);
        game.tap(SWITCH_X, PALETTE_Y);
        place(game, 1, 800, 400);
        // On the second page index 1 is spring and index 6 is finalflyingenemy.
        place(game, 6, 1200, 400);
        game.tap(TOOL_X, SAVE_Y);
        game.idle(0.5);
        // The file must match LEVEL exactly, CRLF line ends and indentation included, with the
        // castle and player entries the editor writes without their being placed.
        assertEquals(LEVEL, read("edited1.lvl"));
        assertEquals("Level saved", GameHarness.latestToast());
        // The upload offer (the online issue takes it from here).
        final AlertDialog upload = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(application().getString(R.string.want_to_upload), shadowOf(upload).getTitle());
        upload.dismiss();

        // Ground tapped at (1600,400) is stored at 8*192+96 = 1632, 480; saving again overwrites
        // edited1.lvl, so the folder still holds only two files.
        game.tap(SWITCH_X, PALETTE_Y);
        place(game, 0, 1600, 400);
        game.tap(TOOL_X, SAVE_Y);
        game.idle(0.5);
        assertEquals(List.of("edited1.lvl", "edited2.lvl"), sorted(folder().list()));
        assertTrue(read("edited1.lvl").contains("<entity x=\"1632\" y=\"480\" type=\"ground\" number=\"1\"/>"));
        assertTrue(read("edited1.lvl").contains("type=\"castle\""));
    }

    /**
     * Sorted in natural String order, since File.list gives no fixed order.
     */
    private static List<String> sorted(final String[] names) {
        final List<String> list = new ArrayList<>(Arrays.asList(names));
        list.sort(null);
        return list;
    }

    @Test
    public void browserListsReopensInPlaceSharesAndDeletes() throws Exception {
        final File file = writeLevel("edited1.lvl", LEVEL);
        strayFiles();
        // A fixed modification time gives known date and time labels; the expected ones are
        // formatted below with the default time zone.
        file.setLastModified(1_700_000_000_000L);
        GameHarness game = openFromMenu(BROWSER_Y, LevelBrowserScene.class);
        final java.util.Date when = new java.util.Date(file.lastModified());
        // "+" for a new level, "1" from edited1.lvl, and its date and time; the stray .txt files
        // add no entry.
        assertTrue(game.texts().containsAll(List.of("+", "1", new SimpleDateFormat("dd-MM-yyyy").format(when),
                new SimpleDateFormat("HH:mm").format(when))));

        // Share mode: a tap on the level reaches the upload dialog.
        game.tap(2700, 810);
        // Slot 1 holds the level, as slot 0 is "+".
        game.tap(SLOT1_X, SLOT_Y);
        assertEquals(application().getString(R.string.upload), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The second tap on the share button leaves share mode, so the next tap opens the level
        // instead.
        game.tap(2700, 810);

        // A tap reopens it in the editor with its objects where they were placed.
        game.tap(SLOT1_X, SLOT_Y);
        game.waitFor(() -> game.scene() instanceof LevelEditorScene, 5);
        // Objects show where the file put them: the spring's y=448 in the file shows as 480, and
        // the player entry gives no item here.
        assertEquals(List.of("ground@480,480", "spring@864,480", "finalflyingenemy@1248,480", "castle@1248,672"),
                placed(game));

        // Back to the menu and the browser; delete mode, then a tap deletes the level.
        game.back();
        game.waitFor(() -> game.scene() instanceof it.fgs.stickmanworldlostcolors.level.MainMenuScene, 5);
        game.tap(MENU_X, BROWSER_Y);
        game.waitFor(() -> game.scene() instanceof LevelBrowserScene, 5);
        game.tap(2700, 405);
        // Scenes shown so far; the wait below expects two more after the delete, ending on the
        // browser.
        final int shown = GameHarness.scenesShown().size();
        game.tap(SLOT1_X, SLOT_Y);
        assertFalse(file.exists());
        game.waitFor(() -> GameHarness.scenesShown().size() == shown + 2 && game.scene() instanceof LevelBrowserScene, 5);
        // With the level gone and the stray files skipped, only "+" remains.
        assertEquals(List.of("+"), game.texts());
    }

    @Test
    public void withoutExternalStorageTheListsAreEmptyAndSavingShowsTheError() {
        // storage unmounted: the level folder can be neither listed nor made
        assertTrue(Environment.getExternalStorageDirectory().delete());
        final GameHarness game = openFromMenu(OWN_LEVELS_Y, EditedLevelsScene.class);
        // No texts at all, whereas the browser below still shows its "+" entry.
        assertEquals(List.of(), game.texts());
        game.back();
        game.waitFor(() -> game.scene() instanceof it.fgs.stickmanworldlostcolors.level.MainMenuScene, 5);
        game.tap(MENU_X, BROWSER_Y);
        game.waitFor(() -> game.scene() instanceof LevelBrowserScene, 5);
        assertEquals(List.of("+"), game.texts());
        game.tap(SLOT0_X, SLOT_Y);
        game.waitFor(() -> game.scene() instanceof LevelEditorScene, 5);
        game.tap(TOOL_X, SAVE_Y);
        game.idle(0.5);
        // Saving fails as the folder cannot be made, and the toast reports it.
        assertEquals("Error saving level", GameHarness.latestToast());
    }

    @Test
    public void ownLevelPlaysInGameSceneWithoutUsingALife() throws Exception {
        writeLevel("edited1.lvl", LEVEL);
        strayFiles();
        // Three lives are stored before the start so the last check can show that none was spent.
        prefs().edit().putInt("lives", 3).commit();
        final GameHarness game = openFromMenu(OWN_LEVELS_Y, EditedLevelsScene.class);
        assertTrue(game.texts().contains("1"));
        // The own-levels list has no "+" entry, so slot 0 is the level itself.
        game.tap(SLOT0_X, SLOT_Y);
        game.waitFor(() -> game.scene() instanceof GameScene, 5);
        // The castle the editor added is the level's goal.
        assertTrue(children(game.scene()).stream()
                .anyMatch(e -> e.getClass().getSimpleName().equals("GoalSprite") && e.getX() == 1248 && e.getY() == 672));
        final String ready = "Touch the screen to start";
        // Up to ten seconds of game time for the ready prompt; a tap then starts play and clears
        // it.
        game.waitFor(() -> game.texts().contains(ready), 10);
        game.tap(1920, 1080);
        game.idle(1);
        assertFalse(game.texts().contains(ready));
        assertTrue(game.scene() instanceof GameScene);
        assertEquals(3, prefs().getInt("lives", 0));
    }
}
