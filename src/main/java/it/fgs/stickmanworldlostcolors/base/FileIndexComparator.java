/*
 * Orders files by the integer in each name between the seventh character and the first dot, so the
 * numbers compare by value rather than as text.
 */
package it.fgs.stickmanworldlostcolors.base;

import java.io.File;
import java.util.Comparator;

public class FileIndexComparator implements Comparator
{
    final File[] files;

    public FileIndexComparator(File[] files)
    {
        this.files = files;
    }

    public int compareByIndex(File file1, File file2)
    {
        int dotIndex1 = file1.getName().indexOf(".");
        int dotIndex2 = file2.getName().indexOf(".");
        // For "abcdef12.png" this parses 12. A name with no dot, with a dot before index 6, or
        // with non-digits in that range throws.
        int prefix1 = Integer.parseInt(file1.getName().substring(6, dotIndex1));
        int prefix2 = Integer.parseInt(file2.getName().substring(6, dotIndex2));
        return Integer.valueOf(prefix1).compareTo(prefix2);
    }

    @Override
    public int compare(final Object o1, final Object o2)
    {
        return compareByIndex((File)o1, (File)o2);
    }
}
