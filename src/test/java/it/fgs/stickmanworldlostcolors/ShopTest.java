/*
 * Drives the shop by tapping screen coordinates and checks the results in the shared preferences
 * and in the texts drawn on screen. openShop taps from the main menu into the ShopScene. Coins sit
 * under "coin", and a bought item is stored as -1. "bullet" and "player" hold what is equipped,
 * and the second test opens a level to check which regions it draws with.
 */
package it.fgs.stickmanworldlostcolors;

import static it.fgs.stickmanworldlostcolors.GameHarness.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import it.fgs.stickmanworldlostcolors.level.GameScene;
import it.fgs.stickmanworldlostcolors.level.MainMenuScene;
import it.fgs.stickmanworldlostcolors.level.ShopScene;
import it.fgs.stickmanworldlostcolors.scene.ResourceManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop: the coin balance, buying, the equip toggles, and a level with what is equipped. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Centres of the three item columns and two item rows; 200 below a row's value lands on that
     * item's frame, which toggles equipping.
     */
    private static final float COL1 = 616.5f, COL2 = 1438.5f, COL3 = 2260.5f, ROW1 = 1370, ROW2 = 830;


    private static GameHarness openShop() {
        final GameHarness game = GameHarness.startToMenu();
        game.tap(2350, 1500);
        game.waitFor(() -> game.scene() instanceof ShopScene, 5);
        return game;
    }

    @Test
    public void buyingTakesTheCoinsAndEquipsOnlyWhenThereAreEnough() {
        prefs().edit().putLong("coin", 100).commit();
        final GameHarness game = openShop();
        // The first four texts are the prices and the last is the coin balance, so buying can be
        // seen replacing a price with "Bought".
        assertEquals(List.of("20", "80", "300", "350"), game.texts().subList(0, 4));
        assertEquals("100", last(game.texts()));

        // 300 exceeds the 100 coins, so neither the balance nor the item key may change.
        game.tap(COL3, ROW1); // belt skin, 300: too few coins
        assertEquals(100, prefs().getLong("coin", 0));
        assertFalse(prefs().contains("beltplayer"));

        game.tap(COL1, ROW1); // fireball, 20
        game.tap(COL2, ROW1); // spell, 80: exactly the coins left
        // 100 - 20 - 80 = 0; the default -1 tells a stored zero apart from a missing key.
        assertEquals(0, prefs().getLong("coin", -1));
        assertEquals(-1, prefs().getLong("fireball", 0));
        assertEquals(-1, prefs().getLong("spell", 0));
        // Both buys equip, and the later one, the spell, leaves "bullet" at 2.
        assertEquals(2, prefs().getLong("bullet", 0));
        assertEquals(List.of("Bought", "Bought", "300", "350"), game.texts().subList(0, 4));
        assertEquals("0", last(game.texts()));
    }

    @Test
    public void togglesEquipAndUnequipAndTheLevelUsesWhatIsEquipped() {
        prefs().edit().putLong("fireball", -1).putLong("bullet", 1).putLong("faceplayer", -1)
                .putInt("level", 1).commit();
        final GameHarness game = openShop();

        game.tap(COL1, ROW1 - 200); // fireball's frame: unequip
        // With the fireball unequipped, "bullet" falls from 1 to 0; the default -1 shows the key
        // was written.
        assertEquals(0, prefs().getLong("bullet", -1));
        game.tap(COL1, ROW2 - 200); // face skin's frame: equip, the shop reloads
        assertEquals(2, prefs().getLong("player", 0));
        // The reload shows a new ShopScene, so the wait also needs the scene count, or the shop
        // shown before would already satisfy it.
        game.waitFor(() -> GameHarness.scenesShown().size() == 6 && game.scene() instanceof ShopScene, 5);

        game.back();
        game.waitFor(() -> game.scene() instanceof MainMenuScene, 5);
        game.tap(2240, 1340); // play
        game.waitFor(() -> game.scene().getClass().getSimpleName().equals("LevelSelectScene"), 5);
        game.tap(COL1, ROW1);
        game.waitFor(() -> game.scene() instanceof GameScene, 5);
        final GameScene level = (GameScene) game.scene();
        // assertSame checks identity: the equipped face skin must give the level the exact region
        // the ResourceManager holds.
        assertSame(ResourceManager.getInstance().playerWhiteTiles, GameHarness.get(level, GameScene.class, "playerRegion"));
        assertSame(ResourceManager.getInstance().cloudRegion, GameHarness.get(level, GameScene.class, "bulletRegion"));
    }

    /**
     * The last text drawn is the coin balance; an empty list would throw.
     */
    private static String last(final List<String> texts) {
        return texts.get(texts.size() - 1);
    }
}
