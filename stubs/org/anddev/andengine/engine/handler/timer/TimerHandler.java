// Stand-in for AndEngine GLES1's TimerHandler: an update handler that calls back after a period.
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/** Fires at most once per update; a repeating timer keeps the time left over for its next period. */
public class TimerHandler implements IUpdateHandler {
    private final float mTimerSeconds;
    private final boolean mRepeat;
    private final ITimerCallback mCallback;
    private float mSecondsElapsed;
    private boolean mFired;

    public TimerHandler(final float pTimerSeconds, final ITimerCallback pCallback) {
        this(pTimerSeconds, false, pCallback);
    }

    public TimerHandler(final float pTimerSeconds, final boolean pRepeat, final ITimerCallback pCallback) {
        mTimerSeconds = pTimerSeconds;
        mRepeat = pRepeat;
        mCallback = pCallback;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (mFired) {
            return;
        }
        mSecondsElapsed += pSecondsElapsed;
        if (mSecondsElapsed >= mTimerSeconds) {
            if (mRepeat) {
                mSecondsElapsed -= mTimerSeconds;
            } else {
                mFired = true;
            }
            mCallback.onTimePassed(this);
        }
    }

    @Override
    public void reset() {
        mSecondsElapsed = 0;
        mFired = false;
    }
}
