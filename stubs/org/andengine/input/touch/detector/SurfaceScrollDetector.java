/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): the scroll detector
 * the scenes use; it works on the coordinates of the events it is given.
 */
package org.andengine.input.touch.detector;

public class SurfaceScrollDetector extends ScrollDetector {
    public SurfaceScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
        super(pScrollDetectorListener);
    }
}
