/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): counts the update
 * time it is given and calls its callback once when the set seconds have passed. It then stays
 * registered but dormant until reset().
 */
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
    /** Slack for float sums of frame times, so e.g. 60 steps of 1/60 s end a 1 s timer. */
    private static final float EPSILON_SECONDS = 1e-4f;

    private final float mTimerSeconds;
    private final ITimerCallback mTimerCallback;
    private float mSecondsElapsed;
    private boolean mTriggered;

    public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
        mTimerSeconds = pTimerSeconds;
        mTimerCallback = pTimerCallback;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (mTriggered) {
            return;
        }
        mSecondsElapsed += pSecondsElapsed;
        // AndEngine's TimerHandler compares against the exact timer seconds, without this slack.
        if (mSecondsElapsed >= mTimerSeconds - EPSILON_SECONDS) {
            mTriggered = true;
            if (mTimerCallback != null) {
                mTimerCallback.onTimePassed(this);
            }
        }
    }

    /** Zeroes the elapsed time and arms the timer again. */
    @Override
    public void reset() {
        mSecondsElapsed = 0;
        mTriggered = false;
    }
}
