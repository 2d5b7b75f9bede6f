// Stand-in for AndEngine GLES1's ClickDetector: a down followed soon by an up is a click.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

/** The up must come within 200 ms of the down, by the MotionEvents' event times. */
public class ClickDetector {
    public interface IClickDetectorListener {
        void onClick(ClickDetector pClickDetector, TouchEvent pTouchEvent);
    }

    private static final long MAX_CLICK_MILLIS = 200;

    private final IClickDetectorListener mListener;
    private boolean mDown;
    private long mDownTime;

    public ClickDetector(final IClickDetectorListener pListener) {
        mListener = pListener;
    }

    public boolean onTouchEvent(final TouchEvent pTouchEvent) {
        if (pTouchEvent.isActionDown()) {
            mDown = true;
            mDownTime = pTouchEvent.getMotionEvent().getEventTime();
            return true;
        }
        if (pTouchEvent.isActionUp() || pTouchEvent.getAction() == TouchEvent.ACTION_CANCEL) {
            final boolean click = mDown && pTouchEvent.isActionUp()
                    && pTouchEvent.getMotionEvent().getEventTime() - mDownTime <= MAX_CLICK_MILLIS;
            mDown = false;
            if (click) {
                mListener.onClick(this, pTouchEvent);
            }
            return click;
        }
        return false;
    }
}
