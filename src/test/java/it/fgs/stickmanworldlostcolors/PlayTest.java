/*
 * Robolectric tests that play the built-in levels through the real screens and the physics world.
 * The static helpers turn a level number into its tile on the level select grid, go from the menu
 * into a level, and read scene fields, star frames and dimmed labels. A test sets progress, lives
 * or stars in the preferences, taps or holds the HUD buttons, waits on positions, texts or scene
 * changes, and then checks the preferences and the screen. The count of GameScene entries among
 * the scenes shown tells when a try has ended and the level has restarted.
 */
package it.fgs.stickmanworldlostcolors;

import static it.fgs.stickmanworldlostcolors.GameHarness.children;
import static it.fgs.stickmanworldlostcolors.GameHarness.get;
import static it.fgs.stickmanworldlostcolors.GameHarness.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import it.fgs.stickmanworldlostcolors.level.GameScene;
import it.fgs.stickmanworldlostcolors.level.LevelSelectScene;
import it.fgs.stickmanworldlostcolors.level.MainMenuScene;
import it.fgs.stickmanworldlostcolors.scene.ResourceManager;
import it.fgs.stickmanworldlostcolors.sprites.Platform;
import it.fgs.stickmanworldlostcolors.sprites.PatrolSprite;
import it.fgs.stickmanworldlostcolors.sprites.Player;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Playing the built-in levels: level select, the HUD buttons on the physics world, coins, enemies,
 * hazards, falls, springs, TNT, the goal with its stars and the next level's unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /** Camera-view spots: the menu's play item; the HUD buttons in a level (3840x2160). */
    static final float PLAY_X = 2240, PLAY_Y = 1340;
    /**
     * Left and right movement is held with press and release; jump and shoot are single taps.
     */
    static final float LEFT_X = 300, RIGHT_X = 860, JUMP_X = 2940, SHOOT_X = 3500, BUTTON_Y = 220;


    /** Level select tile n (three a row from the top left, 2880x1620 view). */
    static float tileX(final int n) {
        // The column is n % 3, with tiles 822 apart; for example, tile 4 is in column 1 at 616.5 +
        // 822 = 1438.5.
        return 616.5f + n % 3 * 822;
    }

    static float tileY(final int n) {
        // The row is n / 3 counted down from the top, 540 apart; tile 4 is at 1370 - 540 = 830,
        // and tile 30 is at 1370 - 10 * 540 = -4030, below the view until the grid scrolls.
        return 1370 - n / 3 * 540;
    }

    static GameHarness toLevelSelect() {
        final GameHarness game = GameHarness.startToMenu();
        game.tap(PLAY_X, PLAY_Y);
        // The play item opens the level select grid.
        game.waitFor(() -> game.scene() instanceof LevelSelectScene, 5);
        return game;
    }

    /** From the start: level select, tap level n, wait for the touch prompt and touch the screen. */
    static GameHarness play(final int n) {
        // Tapping the tile does not start the play yet: it only spends a life at the touch that
        // follows the prompt.
        final GameHarness game = toLevelSelect();
        game.tap(tileX(n), tileY(n));
        game.waitFor(() -> game.texts().contains("Touch the screen to start"), 10);
        game.tap(1920, 1500);
        return game;
    }

    static GameScene level(final GameHarness game) {
        // This cast only holds while the game shows a level.
        return (GameScene) game.scene();
    }

    static Player player(final GameHarness game) {
        return level(game).getPlayer();
    }

    static int gameScenesShown() {
        // Each start or restart of a level adds one "GameScene" to the list, so 2 means the first
        // try has ended and the level has begun again.
        return (int) GameHarness.scenesShown().stream().filter("GameScene"::equals).count();
    }

    /** The children of the level select grid, in the order they were laid out. */
    static List<IEntity> grid(final GameHarness game) {
        // Reads the grid's container field from the level select scene, in the order the grid was
        // laid out.
        return children((IEntity) get(game.scene(), LevelSelectScene.class, "levelContainer"));
    }

    /** The stars under the tiles, "*" lit and "." unlit, three a tile. */
    static String stars(final GameHarness game) {
        final StringBuilder stars = new StringBuilder();
        for (IEntity e : grid(game)) {
            if (e instanceof AnimatedSprite) {
                // Frame 0 is a lit star and any other frame counts as unlit; each tile has three
                // stars.
                stars.append(((AnimatedSprite) e).getCurrentTileIndex() == 0 ? '*' : '.');
            }
        }
        return stars.toString();
    }

    static List<String> dimmedLabels(final GameHarness game) {
        final List<String> dimmed = new ArrayList<>();
        for (IEntity e : grid(game)) {
            // A label drawn with alpha below 1 is a locked level.
            if (e instanceof Text && ((Text) e).getAlpha() < 1) {
                dimmed.add(((Text) e).getText().toString());
            }
        }
        return dimmed;
    }

    @Test
    public void levelSelectShowsEachLevelFileAndATapStartsTheLevelUsingALife() {
        // Levels up to 2 are open; the tutorial has 3 stars and level 1 has 1.
        prefs().edit().putInt("level", 2).putInt("0.lvl", 3).putInt("1.lvl", 1).commit();
        final GameHarness game = toLevelSelect();
        final List<String> tiles = game.texts();
        assertEquals(List.of("Tutorial", "1", "2", "3"), tiles.subList(0, 4));
        assertEquals(List.of("30", "Coming soon"), tiles.subList(tiles.size() - 2, tiles.size()));
        // There are 32 texts: the tutorial, levels 1 to 30, and "Coming soon".
        assertEquals(32, tiles.size());
        // With "level" at 2, the first dimmed labels are 3 and 4.
        assertEquals(List.of("3", "4"), dimmedLabels(game).subList(0, 2));
        // The stars are "***" for the tutorial, "*.." for level 1 and "..." for the unplayed level
        // 2.
        assertEquals("***" + "*.." + "...", stars(game));

        game.tap(tileX(3), tileY(3));
        game.idle(3);
        assertTrue("a locked level does not start", game.scene() instanceof LevelSelectScene);

        game.tap(tileX(1), tileY(1));
        game.waitFor(() -> game.scene() instanceof GameScene, 5);
        assertTrue(game.texts().contains("Level 1"));
        // Opening a level does not spend a life; only the touch on the prompt does.
        assertEquals(5, prefs().getInt("lives", 5));
        game.waitFor(() -> game.texts().contains("Touch the screen to start"), 6);
        game.tap(1920, 1500);
        game.idle(0.1);
        assertEquals(4, prefs().getInt("lives", 5));
        assertTrue(game.texts().contains("x4"));
        // Spending a life starts the refill timer, stored as a nonzero time.
        assertTrue("the refill timer runs", prefs().getLong("timer", 0) > 0);
    }

    @Test
    public void aDragScrollsTheLevelSelectToItsLastRowWhereATapStartsLevel30() {
        // Level 31 opens every level up to 30.
        prefs().edit().putInt("level", 31).commit();
        final GameHarness game = toLevelSelect();
        // a finger up the screen twice brings the last row into view: the grid moves 2.5 times the
        // finger, up to 4250
        game.drag(1440, 100, 1440, 1500);
        // Each drag moves the finger 1400, and 2.5 times that is 3500; two drags would give 7000,
        // so the grid stops at its limit of 4250.
        game.drag(1440, 100, 1440, 1500);
        assertEquals(4250, ((IEntity) get(game.scene(), LevelSelectScene.class, "levelContainer")).getY(), 0);
        assertTrue("a drag opens no level", game.scene() instanceof LevelSelectScene);
        // Tile 30 was at -4030, and the 4250 scroll brings it up to 220 on screen.
        game.tap(tileX(30), tileY(30) + 4250);
        game.waitFor(() -> game.texts().contains("Level 30"), 5);
    }

    @Test
    public void theButtonsMoveJumpAndShootOnThePhysicsWorldAndCoinsAreCounted() {
        prefs().edit().putInt("level", 2).commit();
        final GameHarness game = play(1);
        final Player player = player(game);
        game.idle(1);
        // The player has settled on the ground at about y 264.
        assertEquals("landed on the ground", 264, player.getY(), 5);

        final float x0 = player.getX();
        game.press(RIGHT_X, BUTTON_Y);
        game.idle(0.6);
        game.release(RIGHT_X, BUTTON_Y);
        final float x1 = player.getX();
        // Holding right for 0.6 covers more than 400 units and passes the first coin.
        assertTrue(x1 > x0 + 400);
        assertTrue("the coin at 1248 was collected", game.texts().contains("1/3"));
        game.idle(0.5);
        // Releasing right stops the player: the x stays within one unit.
        assertEquals("stops when released", x1, player.getX(), 1);

        game.tap(JUMP_X, BUTTON_Y);
        game.idle(0.5);
        // Half a second into the jump, the player is more than 300 above the ground; one more
        // second brings them back down.
        assertTrue(player.getY() > 264 + 300);
        game.idle(1);
        assertEquals(264, player.getY(), 5);

        game.tap(SHOOT_X, BUTTON_Y);
        // The bullet is the scene's one sprite, read before it moves so its travel can be
        // measured.
        final Sprite bullet = (Sprite) get(level(game), GameScene.class, "bulletSprite");
        final float bulletX = bullet.getX();
        game.idle(0.1);
        assertTrue("the shot flies the way the player faces", bullet.getX() > bulletX + 100);

        game.press(LEFT_X, BUTTON_Y);
        game.idle(0.3);
        game.release(LEFT_X, BUTTON_Y);
        // Moving left proves the buttons turn the player both ways.
        assertTrue(player.getX() < x1 - 150);
    }

    @Test
    public void reachingTheGoalStoresTheStarsUnlocksTheNextLevelAndStartsIt() {
        // Only level 1 is open, so finishing it must unlock level 2.
        prefs().edit().putInt("level", 1).commit();
        final GameHarness game = play(1);
        game.press(RIGHT_X, BUTTON_Y);
        game.waitFor(() -> game.texts().contains("Unlocked!"), 8);
        game.release(RIGHT_X, BUTTON_Y);
        assertTrue(game.texts().contains("3/3"));
        // The goal panel lights all three stars because all three coins were taken.
        for (AnimatedSprite star : (AnimatedSprite[]) get(level(game), GameScene.class, "starSprites")) {
            assertEquals("all three stars lit", 0, star.getCurrentTileIndex());
        }

        // The next level starts on its own after the goal.
        game.waitFor(() -> game.texts().contains("Level 2"), 10);
        assertEquals(3, prefs().getInt("1.lvl", 0));
        assertEquals(2, prefs().getInt("level", 0));
        // The three coins are added to the stored coin total.
        assertEquals(3, prefs().getLong("coin", 0));

        game.back();
        game.waitFor(() -> game.scene() instanceof MainMenuScene, 5);
        game.tap(PLAY_X, PLAY_Y);
        game.waitFor(() -> game.scene() instanceof LevelSelectScene, 5);
        // Level 1's tile now shows "***", and level 2's labels are no longer dimmed.
        assertEquals("..." + "***" + "...", stars(game));
        assertEquals(List.of("3", "4"), dimmedLabels(game).subList(0, 2));
    }

    @Test
    public void aHazardEndsTheTryAndTheLevelRestartsWhileLivesAreLeft() {
        prefs().edit().putInt("level", 5).commit();
        // Level 3 has a lava pit in the player's path to the right.
        final GameHarness game = play(3);
        final Player first = player(game);
        game.press(RIGHT_X, BUTTON_Y);
        game.waitFor(() -> gameScenesShown() == 2, 8);
        game.release(RIGHT_X, BUTTON_Y);
        // The player ends the try between x 1800 and 2100, and the level restarts with one life
        // fewer.
        assertTrue("ended at the lava pit", first.getX() > 1800 && first.getX() < 2100);
        assertEquals(4, prefs().getInt("lives", 5));
        game.waitFor(() -> game.texts().contains("Touch the screen to start"), 6);
    }

    @Test
    public void fallingOffEndsTheTry() {
        prefs().edit().putInt("level", 5).commit();
        final GameHarness game = play(2);
        final Player player = player(game);
        game.press(RIGHT_X, BUTTON_Y);
        // stops on the one falling tile (3840..4032) of level 2
        game.waitFor(() -> player.getX() > 3880 && player.getY() < 300, 8);
        game.release(RIGHT_X, BUTTON_Y);
        game.waitFor(() -> player.getY() < 0, 3);
        game.waitFor(() -> gameScenesShown() == 2, 5);
    }

    @Test
    public void losingTheLastLifeShowsGameOverAndWithoutLivesNoLevelStarts() {
        // With one life left, starting the tutorial spends it, so the lives reach 0.
        prefs().edit().putInt("lives", 1).commit();
        final GameHarness game = play(0);
        assertEquals(0, prefs().getInt("lives", 5));
        // the tutorial's first enemy walks into the player
        game.waitFor(() -> game.texts().contains("Game over"), 8);
        // After "Game over", the game goes back to the menu instead of restarting the level.
        game.waitFor(() -> game.scene() instanceof MainMenuScene, 12);
        // Leaving the level releases its sounds, the die and game-over sounds too.
        assertTrue(ResourceManager.getInstance().dieSound.isReleased() && ResourceManager.getInstance().gameOverSound.isReleased());

        game.tap(PLAY_X, PLAY_Y);
        game.waitFor(() -> game.scene() instanceof LevelSelectScene, 5);
        game.tap(tileX(0), tileY(0));
        game.idle(3);
        // A tile tap with no lives left shows only a toast and starts no level.
        assertTrue(game.scene() instanceof LevelSelectScene);
        assertEquals("No lives left! Wait for them to refill.", GameHarness.latestToast());
    }

    @Test
    public void aShotEnemyAndAStompedEnemyDie() {
        final GameHarness game = play(0);
        final Player player = player(game);
        // The enemies are listed in the order the level places them; the first is shot and the
        // second is stomped.
        final List<PatrolSprite> enemies = (List<PatrolSprite>) get(level(game), GameScene.class, "enemies");
        game.idle(1);
        game.tap(SHOOT_X, BUTTON_Y);
        game.waitFor(() -> !enemies.get(0).isVisible(), 3);

        // The jump is timed for when the second enemy comes within 370 of the player, so the
        // player lands on it.
        game.waitFor(() -> enemies.get(1).getX() - player.getX() < 370, 5);
        game.tap(JUMP_X, BUTTON_Y);
        game.waitFor(() -> !enemies.get(1).isVisible(), 3);
        game.idle(1);
        // The player is still visible and active, and the level has not restarted, so the stomp
        // killed the enemy and not the player.
        assertTrue(player.isVisible() && player.getBody().isActive());
        assertEquals(1, gameScenesShown());
    }

    @Test
    public void aSpringBouncesThePlayerHigh() {
        prefs().edit().putInt("level", 5).commit();
        final GameHarness game = play(2);
        final Player player = player(game);
        // level 2 drops the player from 1440 onto a spring
        game.waitFor(() -> player.getY() < 600, 3);
        // The spring sends the player above 1500, higher than the 1440 the fall started from.
        game.waitFor(() -> player.getY() > 1500, 3);
    }

    @Test
    public void tntExplodesBlowingAwayItsTilesAndThePlayer() {
        prefs().edit().putInt("level", 5).commit();
        final GameHarness game = play(4);
        Platform tnt = null;
        Platform below = null;
        // The TNT tile is the platform at x 1632 and y 288; the other platform at that x is the
        // tile below it.
        for (Platform h : (List<Platform>) get(level(game), GameScene.class, "platforms")) {
            if (h.getX() == 1632) {
                if (h.getY() == 288) {
                    tnt = h;
                } else {
                    below = h;
                }
            }
        }
        game.press(RIGHT_X, BUTTON_Y);
        final Platform fuse = tnt;
        // Walking into the TNT switches it to its second frame before it disappears.
        game.waitFor(() -> fuse.getCurrentTileIndex() == 1, 3);
        game.waitFor(() -> !fuse.isVisible(), 3);
        // The explosion hides the tile below and removes it from the physics world.
        assertFalse(below.isVisible() || below.getBody().isActive());
        game.release(RIGHT_X, BUTTON_Y);
        // The blast also ends the player's try, so the level restarts.
        game.waitFor(() -> gameScenesShown() == 2, 5);
    }
}
