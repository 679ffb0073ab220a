/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): gets the touches a
 * scene's touch areas did not consume, in scene coordinates.
 */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
    boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
