// Stand-in for AndEngine GLES1's TouchEvent: one pointer's action at a point in scene coordinates;
// the MotionEvent it came from keeps the surface coordinates and times.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
    public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

    private final int mAction;
    private final float mX;
    private final float mY;
    private final int mPointerID;
    private final MotionEvent mMotionEvent;

    /**
     * Built directly here, while AndEngine pools touch events and hands them out through obtain
     * and recycle.
     */
    public TouchEvent(final int pAction, final float pX, final float pY, final int pPointerID, final MotionEvent pMotionEvent) {
        mAction = pAction;
        mX = pX;
        mY = pY;
        mPointerID = pPointerID;
        mMotionEvent = pMotionEvent;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public int getAction() { return mAction; }
    public int getPointerID() { return mPointerID; }
    public MotionEvent getMotionEvent() { return mMotionEvent; }
    public boolean isActionDown() { return mAction == ACTION_DOWN; }
    public boolean isActionUp() { return mAction == ACTION_UP; }
    public boolean isActionMove() { return mAction == ACTION_MOVE; }
}
