/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): the camera view is
 * stretched over the whole render view (the touch mapping does exactly that).
 */
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
    public FillResolutionPolicy() {
    }
}
