package it.fgs.stickmanworldlostcolors.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.net.URISyntaxException;

public class FileUtils {

    /**
     * Returns a filesystem path for content or file URIs, or null for other schemes or when the
     * lookup fails.
     */
    public static String getPathFromUri(Context cxt, Uri uri) throws URISyntaxException {

        // retrieve file path from content URI
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { "_data" };

            Cursor cursor = null;
            try {
                // A null cursor makes the next line throw, which the catch turns into a null
                // result.
                cursor = cxt.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                // path unavailable, null is returned
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        // retrieve file path from file URI
        else
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }
}
