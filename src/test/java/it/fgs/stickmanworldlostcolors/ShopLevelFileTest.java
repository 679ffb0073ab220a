/*
 * Checks that a level file handed back to the activity through onActivityResult opens a GameScene
 * on that same file, whether it comes as a file URI or as a content URI. levelFile copies a
 * bundled level into the cache directory, and playsPicked goes to the menu, delivers the result
 * and checks the loaded scene. For the content URI, the Picker provider answers queries with the
 * path held in its static field, which the test sets before registering the provider.
 */
package it.fgs.stickmanworldlostcolors;

import static it.fgs.stickmanworldlostcolors.GameHarness.application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import it.fgs.stickmanworldlostcolors.level.GameScene;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A level file handed back by the system (request 69) is played, from a file or a content URI. */
@RunWith(RobolectricTestRunner.class)
public class ShopLevelFileTest {
    /**
     * Both tests play this copy, so the file the scene loads can be compared by path.
     */
    private static File levelFile() throws Exception {
        final File file = new File(application().getCacheDir(), "picked.lvl");
        try (InputStream in = application().getAssets().open("level/1.lvl")) {
            // REPLACE_EXISTING keeps a second call from failing when the cache file is already
            // there.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    private static void playsPicked(final Uri uri, final File file) {
        final GameHarness game = GameHarness.startToMenu();
        // The result is delivered straight to the activity with RESULT_OK and the URI as the
        // intent data, as the system would after a pick.
        game.activity.onActivityResult(69, Activity.RESULT_OK, new Intent().setData(uri));
        game.waitFor(() -> game.scene() instanceof GameScene, 5);
        final GameScene level = (GameScene) game.scene();
        // Reads the scene's private levelFile and compares paths, so a content URI passes only if
        // it was resolved back to the very same file.
        assertEquals(file.getPath(), ((File) GameHarness.get(level, GameScene.class, "levelFile")).getPath());
        assertNotNull("the file's player is in the level", level.getPlayer());
    }

    @Test
    public void aLevelFileHandedBackIsPlayed() throws Exception {
        final File file = levelFile();
        playsPicked(Uri.fromFile(file), file);
    }

    /** A file manager's content URI, whose "_data" column names the file. */
    public static class Picker extends ContentProvider {
        /**
         * Static because Robolectric builds the provider itself; it must be set before the
         * provider is queried.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row holds one value, so it fits only a single-column projection; the cursor
            // takes its column names from the caller.
            final MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aContentUriIsPlayedFromItsDataColumn() throws Exception {
        final File file = levelFile();
        Picker.path = file.getPath();
        // The authority must match the host of the content URI played below, or the query would
        // find no provider.
        Robolectric.setupContentProvider(Picker.class, "files.example");
        playsPicked(Uri.parse("content://files.example/picked"), file);
    }
}
