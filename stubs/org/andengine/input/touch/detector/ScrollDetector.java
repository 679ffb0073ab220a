/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): turns a drag into
 * scroll calls. Nothing happens on the finger going down; once the finger has moved farther than
 * a small slop from there, onScrollStarted and onScroll are called, then onScroll on every
 * further move, and onScrollFinished when the finger is lifted. Distances are the change since
 * the previous reported position, in the event's units; distanceX is positive for a finger moving
 * right and distanceY is positive for a finger moving down the screen (y decreasing, y is up).
 * Only the pointer that went down first is followed.
 */
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class ScrollDetector {
    public interface IScrollDetectorListener {
        void onScrollStarted(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY);

        void onScroll(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY);

        void onScrollFinished(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY);
    }

    /** How far the finger must move before a scroll starts, in event units. */
    private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE = 10;

    private final IScrollDetectorListener mListener;
    private boolean mTracking;
    private boolean mScrolling;
    private int mPointerID;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;

    public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
        mListener = pScrollDetectorListener;
    }

    /** Returns true when the event belonged to the followed pointer. */
    public boolean onTouchEvent(final TouchEvent pTouchEvent) {
        final float x = pTouchEvent.getX();
        final float y = pTouchEvent.getY();
        if (pTouchEvent.isActionDown()) {
            // A second finger is ignored; the same pointer going down again (its up went
            // elsewhere) starts a new gesture.
            if (mTracking && pTouchEvent.getPointerID() != mPointerID) {
                return false;
            }
            mTracking = true;
            mScrolling = false;
            mPointerID = pTouchEvent.getPointerID();
            mDownX = x;
            mDownY = y;
            mLastX = x;
            mLastY = y;
            return true;
        }
        if (!mTracking || pTouchEvent.getPointerID() != mPointerID) {
            return false;
        }
        final float distanceX = x - mLastX;
        final float distanceY = mLastY - y;
        if (pTouchEvent.isActionMove()) {
            if (!mScrolling) {
                if (Math.hypot(x - mDownX, y - mDownY) <= TRIGGER_SCROLL_MINIMUM_DISTANCE) {
                    return true;
                }
                mScrolling = true;
                mListener.onScrollStarted(this, mPointerID, distanceX, distanceY);
            }
            mLastX = x;
            mLastY = y;
            mListener.onScroll(this, mPointerID, distanceX, distanceY);
            return true;
        }
        // Up, cancel or outside ends the gesture.
        mTracking = false;
        if (mScrolling) {
            mScrolling = false;
            mListener.onScrollFinished(this, mPointerID, distanceX, distanceY);
        }
        return true;
    }
}
