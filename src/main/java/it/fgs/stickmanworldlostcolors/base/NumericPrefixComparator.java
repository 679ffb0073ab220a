/*
 * Orders names by the integer before their first dot, so "2.png" sorts before "10.png", although
 * plain string order puts it after.
 */
package it.fgs.stickmanworldlostcolors.base;

import java.util.Comparator;

public class NumericPrefixComparator implements Comparator
{
    final String[] names;

    public NumericPrefixComparator(String[] names)
    {
        this.names = names;
    }

    public int compareByNumericPrefix(String name1, String name2)
    {
        int dotIndex1 = name1.indexOf(".");
        int dotIndex2 = name2.indexOf(".");
        // A name without a dot gives indexOf -1 and substring throws. A non-numeric prefix throws
        // NumberFormatException.
        int prefix1 = Integer.parseInt(name1.substring(0, dotIndex1));
        int prefix2 = Integer.parseInt(name2.substring(0, dotIndex2));
        return Integer.valueOf(prefix1).compareTo(prefix2);
    }

    @Override
    public int compare(final Object o1, final Object o2)
    {
        return compareByNumericPrefix((String)o1, (String)o2);
    }
}
