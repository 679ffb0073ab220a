/*
 * Stand-in for the AndEngine engine (not the real engine): something that is updated every tick.
 */
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}
