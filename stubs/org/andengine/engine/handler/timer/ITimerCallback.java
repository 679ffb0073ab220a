/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): told when a
 * TimerHandler's time has passed.
 */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
    void onTimePassed(TimerHandler pTimerHandler);
}
