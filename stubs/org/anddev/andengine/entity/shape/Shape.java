// Stand-in for AndEngine GLES1's Shape: an entity with a width and height that can be a touch area.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/** Rotation and scale centres start at the middle of the shape. */
public abstract class Shape extends Entity implements Scene.ITouchArea {
    private float mWidth;
    private float mHeight;

    public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY);
        mWidth = pWidth;
        mHeight = pHeight;
        setRotationCenter(pWidth / 2, pHeight / 2);
        setScaleCenter(pWidth / 2, pHeight / 2);
    }

    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public void setWidth(final float pWidth) { mWidth = pWidth; }
    protected void setHeight(final float pHeight) { mHeight = pHeight; }
    public float getWidthScaled() { return mWidth * getScaleX(); }
    public float getHeightScaled() { return mHeight * getScaleY(); }

    /** Nothing is drawn, so blending is not kept. */
    public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
    }

    public float[] getSceneCenterCoordinates() {
        return convertLocalToSceneCoordinates(mWidth / 2, mHeight / 2);
    }

    /** True when the scene point falls inside the shape, through all its parents' transforms. */
    @Override
    public boolean contains(final float pX, final float pY) {
        final float[] local = convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] < mWidth && local[1] >= 0 && local[1] < mHeight;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }
}
