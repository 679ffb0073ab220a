/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): what a scene shows
 * behind its children.
 */
package org.andengine.entity.scene.background;

public interface IBackground {
}
