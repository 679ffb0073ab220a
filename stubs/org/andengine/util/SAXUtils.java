/*
 * Stand-in for the AndEngine utilities (not the real engine): reads required XML attributes.
 * A missing attribute throws IllegalArgumentException, which stops the parse.
 */
package org.andengine.util;

import org.xml.sax.Attributes;

public final class SAXUtils {
    private SAXUtils() {
    }

    public static String getAttributeOrThrow(final Attributes pAttributes, final String pName) {
        final String value = pAttributes.getValue(pName);
        if (value == null) {
            throw new IllegalArgumentException("Missing attribute '" + pName + "'");
        }
        return value;
    }

    /** A value that is not a whole number throws NumberFormatException. */
    public static int getIntAttributeOrThrow(final Attributes pAttributes, final String pName) {
        // Trims first; AndEngine parses the value untrimmed.
        return Integer.parseInt(getAttributeOrThrow(pAttributes, pName).trim());
    }
}
