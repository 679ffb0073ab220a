/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): the requested screen
 * orientation; inert here.
 */
package org.andengine.engine.options;

public enum ScreenOrientation {
    LANDSCAPE_SENSOR
}
