/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): how lines of text
 * line up.
 */
package org.andengine.util.adt.align;

public enum HorizontalAlign {
    /**
     * Only CENTER here; AndEngine's also has LEFT and RIGHT.
     */
    CENTER
}
