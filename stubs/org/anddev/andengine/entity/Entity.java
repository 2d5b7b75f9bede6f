// Stand-in for AndEngine GLES1's Entity: a node of the scene tree with position, rotation, scale,
// colour, visibility and z-index. Nothing is drawn; the transforms serve touch tests and physics.
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * A point of the entity's own space reaches its parent's space by scaling about the scale centre,
 * rotating (degrees, clockwise on screen) about the rotation centre, then moving by the position.
 */
public class Entity {
    private Entity mParent;
    private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
    private final float mInitialX;
    private final float mInitialY;
    private float mX;
    private float mY;
    private float mRotation;
    private float mRotationCenterX;
    private float mRotationCenterY;
    private float mScaleX = 1;
    private float mScaleY = 1;
    private float mScaleCenterX;
    private float mScaleCenterY;
    private float mRed = 1;
    private float mGreen = 1;
    private float mBlue = 1;
    private float mAlpha = 1;
    private boolean mVisible = true;
    private boolean mIgnoreUpdate;
    private int mZIndex;

    public Entity() {
        this(0, 0);
    }

    public Entity(final float pX, final float pY) {
        mInitialX = pX;
        mInitialY = pY;
        mX = pX;
        mY = pY;
    }

    // Tree

    /** A child that has a parent already is moved here. */
    public void attachChild(final Entity pEntity) {
        if (pEntity.mParent != null) {
            pEntity.mParent.detachChild(pEntity);
        }
        mChildren.add(pEntity);
        pEntity.mParent = this;
    }

    public boolean detachChild(final Entity pEntity) {
        if (!mChildren.remove(pEntity)) {
            return false;
        }
        pEntity.mParent = null;
        return true;
    }

    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    public void detachChildren() {
        for (final Entity child : mChildren) {
            child.mParent = null;
        }
        mChildren.clear();
    }

    public boolean hasParent() { return mParent != null; }
    public Entity getParent() { return mParent; }

    public void setZIndex(final int pZIndex) { mZIndex = pZIndex; }

    /** Stable: children with equal z-index keep their order. */
    public void sortChildren() {
        mChildren.sort(new Comparator<Entity>() {
            @Override
            public int compare(final Entity pA, final Entity pB) {
                return Integer.compare(pA.mZIndex, pB.mZIndex);
            }
        });
    }

    // Update

    public void onUpdate(final float pSecondsElapsed) {
        if (!mIgnoreUpdate) {
            onManagedUpdate(pSecondsElapsed);
        }
    }

    /** Updates the children; an invisible entity is still updated. */
    protected void onManagedUpdate(final float pSecondsElapsed) {
        // Only the children are updated here, while AndEngine's Entity first runs its entity
        // modifiers and its registered update handlers; the stub keeps neither, so neither ever
        // advances.
        for (final Entity child : mChildren.toArray(new Entity[0])) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    public void setIgnoreUpdate(final boolean pIgnoreUpdate) { mIgnoreUpdate = pIgnoreUpdate; }

    /** Entity modifiers are not kept, so there are none to clear. */
    public void clearEntityModifiers() {
    }

    /** Back to the first position, no rotation, scale 1, white, opaque, visible and updated. */
    public void reset() {
        // Children are left as they are, unlike AndEngine's Entity, whose reset also resets its
        // entity modifiers and each child.
        mX = mInitialX;
        mY = mInitialY;
        mRotation = 0;
        mScaleX = mScaleY = 1;
        mRed = mGreen = mBlue = mAlpha = 1;
        mVisible = true;
        mIgnoreUpdate = false;
    }

    // Looks and transform

    public boolean isVisible() { return mVisible; }
    public void setVisible(final boolean pVisible) { mVisible = pVisible; }

    public float getX() { return mX; }
    public float getY() { return mY; }

    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public float getRotation() { return mRotation; }
    public void setRotation(final float pRotation) { mRotation = pRotation; }

    public void setRotationCenter(final float pX, final float pY) {
        mRotationCenterX = pX;
        mRotationCenterY = pY;
    }

    public float getScaleX() { return mScaleX; }
    public float getScaleY() { return mScaleY; }
    public void setScaleX(final float pScaleX) { mScaleX = pScaleX; }
    public void setScaleY(final float pScaleY) { mScaleY = pScaleY; }

    public void setScale(final float pScale) {
        mScaleX = pScale;
        mScaleY = pScale;
    }

    public void setScale(final float pScaleX, final float pScaleY) {
        mScaleX = pScaleX;
        mScaleY = pScaleY;
    }

    public void setScaleCenterX(final float pX) { mScaleCenterX = pX; }
    public void setScaleCenterY(final float pY) { mScaleCenterY = pY; }

    public void setScaleCenter(final float pX, final float pY) {
        mScaleCenterX = pX;
        mScaleCenterY = pY;
    }

    public float getAlpha() { return mAlpha; }
    public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }

    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        setColor(pRed, pGreen, pBlue);
        mAlpha = pAlpha;
    }

    // Coordinates

    public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
        final float[] point = { pX, pY };
        for (Entity entity = this; entity != null; entity = entity.mParent) {
            entity.toParent(point);
        }
        return point;
    }

    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final float[] point = { pX, pY };
        fromScene(point);
        return point;
    }

    private void fromScene(final float[] pPoint) {
        if (mParent != null) {
            mParent.fromScene(pPoint);
        }
        final float x = pPoint[0] - mX - mRotationCenterX;
        final float y = pPoint[1] - mY - mRotationCenterY;
        final double angle = Math.toRadians(mRotation);
        final float cos = (float) Math.cos(angle);
        final float sin = (float) Math.sin(angle);
        final float unrotatedX = mRotationCenterX + x * cos + y * sin;
        final float unrotatedY = mRotationCenterY - x * sin + y * cos;
        pPoint[0] = mScaleCenterX + (unrotatedX - mScaleCenterX) / mScaleX;
        pPoint[1] = mScaleCenterY + (unrotatedY - mScaleCenterY) / mScaleY;
    }

    private void toParent(final float[] pPoint) {
        final float x = mScaleCenterX + (pPoint[0] - mScaleCenterX) * mScaleX - mRotationCenterX;
        final float y = mScaleCenterY + (pPoint[1] - mScaleCenterY) * mScaleY - mRotationCenterY;
        final double angle = Math.toRadians(mRotation);
        final float cos = (float) Math.cos(angle);
        final float sin = (float) Math.sin(angle);
        pPoint[0] = mX + mRotationCenterX + x * cos - y * sin;
        pPoint[1] = mY + mRotationCenterY + x * sin + y * cos;
    }
}
