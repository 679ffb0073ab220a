/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): whether the screen
 * is kept on; inert here.
 */
package org.andengine.engine.options;

public enum WakeLockOptions {
    SCREEN_ON
}
