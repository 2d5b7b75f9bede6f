// Stand-in for AndEngine GLES1's ScrollDetector: reports how far a finger drags once it has moved
// more than a few pixels from where it went down.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * After a down, a move more than 10 px away (on either axis) starts the scroll; from then on each
 * move reports the distance since the last report, and the up reports the rest (maybe 0). An up
 * before the scroll started reports nothing. Distances are in scene coordinates here.
 */
public class ScrollDetector {
    public interface IScrollDetectorListener {
        void onScroll(ScrollDetector pScrollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY);
    }

    private static final float TRIGGER_DISTANCE = 10;

    private final IScrollDetectorListener mListener;
    private boolean mDown;
    private boolean mTriggered;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;

    public ScrollDetector(final IScrollDetectorListener pListener) {
        mListener = pListener;
    }

    public boolean onTouchEvent(final TouchEvent pTouchEvent) {
        final float x = getX(pTouchEvent);
        final float y = getY(pTouchEvent);
        switch (pTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                mDown = true;
                mTriggered = false;
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                return true;
            case TouchEvent.ACTION_MOVE:
                if (!mDown) {
                    return false;
                }
                if (!mTriggered && (Math.abs(x - mDownX) > TRIGGER_DISTANCE || Math.abs(y - mDownY) > TRIGGER_DISTANCE)) {
                    mTriggered = true;
                }
                if (mTriggered) {
                    report(pTouchEvent, x, y);
                }
                return true;
            case TouchEvent.ACTION_UP:
            case TouchEvent.ACTION_CANCEL:
                final boolean triggered = mDown && mTriggered;
                mDown = false;
                mTriggered = false;
                if (triggered) {
                    report(pTouchEvent, x, y);
                }
                return triggered;
            default:
                return false;
        }
    }

    private void report(final TouchEvent pTouchEvent, final float pX, final float pY) {
        final float distanceX = pX - mLastX;
        final float distanceY = pY - mLastY;
        mLastX = pX;
        mLastY = pY;
        mListener.onScroll(this, pTouchEvent, distanceX, distanceY);
    }

    protected float getX(final TouchEvent pTouchEvent) {
        return pTouchEvent.getX();
    }

    protected float getY(final TouchEvent pTouchEvent) {
        return pTouchEvent.getY();
    }
}
