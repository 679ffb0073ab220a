/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): something registered
 * on a scene to receive the touches that fall on it.
 */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
    /** True when the scene point lies on the area. */
    boolean contains(float pX, float pY);

    /** A scene point in the area's own frame (origin bottom-left, unscaled). */
    float[] convertSceneToLocalCoordinates(float pX, float pY);

    /** Returns true to consume the touch. */
    boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
