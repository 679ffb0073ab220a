/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): a scene laid over the
 * camera view. Its coordinates are camera-view units (0..width x 0..height), whatever the camera's
 * centre; the engine updates it every tick and gives it touches first while it is visible.
 */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
    public HUD() {
    }
}
