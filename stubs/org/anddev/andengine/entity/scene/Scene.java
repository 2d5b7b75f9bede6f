// Stand-in for AndEngine GLES1's Scene: the root entity the engine updates and hands touches to,
// with update handlers, touch areas, touch listeners and an optional child scene.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    public interface ITouchArea {
        boolean contains(float pX, float pY);

        float[] convertSceneToLocalCoordinates(float pX, float pY);

        boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    public interface IOnSceneTouchListener {
        boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
    }

    public interface IOnAreaTouchListener {
        boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();
    private final HashSet<Integer> mSceneTouchListenerBindings = new HashSet<Integer>();
    private IOnSceneTouchListener mOnSceneTouchListener;
    private IOnAreaTouchListener mOnAreaTouchListener;
    private boolean mTouchAreaBindingEnabled;
    private boolean mOnSceneTouchListenerBindingEnabled;
    private Scene mParentScene;
    private Scene mChildScene;
    private boolean mChildSceneModalUpdate;
    private boolean mChildSceneModalTouch;

    public Scene() {
        super(0, 0);
    }

    // Update handlers

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return mUpdateHandlers.remove(pUpdateHandler);
    }

    public void clearUpdateHandlers() {
        mUpdateHandlers.clear();
    }

    /**
     * With a child scene that is modal for updates only the child is updated; otherwise this
     * scene's handlers, then its entities, then the child. A handler unregistered during the pass
     * is not run again in it.
     */
    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        final Scene child = mChildScene;
        if (child != null && mChildSceneModalUpdate) {
            child.onUpdate(pSecondsElapsed);
            return;
        }
        for (final IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
            if (mUpdateHandlers.contains(handler)) {
                handler.onUpdate(pSecondsElapsed);
            }
        }
        super.onManagedUpdate(pSecondsElapsed);
        if (child != null) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    // Background

    /** Nothing is drawn, so the background is not kept. */
    public void setBackground(final ColorBackground pBackground) {
    }

    public void setBackgroundEnabled(final boolean pEnabled) {
    }

    // Child scene

    public Scene getChildScene() { return mChildScene; }
    public boolean hasChildScene() { return mChildScene != null; }

    /** A child scene that is not modal: this scene still updates and takes what the child leaves. */
    public void setChildScene(final Scene pChildScene) {
        setChildScene(pChildScene, false, false, false);
    }

    public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
        pChildScene.mParentScene = this;
        mChildScene = pChildScene;
        mChildSceneModalUpdate = pModalUpdate;
        mChildSceneModalTouch = pModalTouch;
    }

    public void clearChildScene() {
        if (mChildScene != null && mChildScene.mParentScene == this) {
            mChildScene.mParentScene = null;
        }
        mChildScene = null;
    }

    /** Closes this scene's child and, when this scene is a child, closes it in its parent. */
    public void back() {
        clearChildScene();
        final Scene parent = mParentScene;
        if (parent != null) {
            mParentScene = null;
            parent.clearChildScene();
        }
    }

    @Override
    public void reset() {
        super.reset();
        clearChildScene();
    }

    // Touch

    public void registerTouchArea(final ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
        return mTouchAreas.remove(pTouchArea);
    }

    public void clearTouchAreas() {
        mTouchAreas.clear();
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) { mOnSceneTouchListener = pListener; }
    public void setOnAreaTouchListener(final IOnAreaTouchListener pListener) { mOnAreaTouchListener = pListener; }
    public void setTouchAreaBindingEnabled(final boolean pEnabled) { mTouchAreaBindingEnabled = pEnabled; }
    public void setOnSceneTouchListenerBindingEnabled(final boolean pEnabled) { mOnSceneTouchListenerBindingEnabled = pEnabled; }

    /**
     * The child scene is asked first and, when modal for touch, is the only one asked. Then the
     * area or scene listener this finger is bound to (bindings are made on a handled down and end
     * with the up), then the touch areas containing the point in registration order (visible or
     * not) until one returns true, then the area listener with the last such area, then the scene
     * listener.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final Scene child = mChildScene;
        if (child != null && (child.onSceneTouchEvent(pSceneTouchEvent) || mChildSceneModalTouch)) {
            return true;
        }
        final Integer pointerID = pSceneTouchEvent.getPointerID();
        final int action = pSceneTouchEvent.getAction();
        final boolean down = action == TouchEvent.ACTION_DOWN;
        final ITouchArea boundArea = down || !mTouchAreaBindingEnabled ? null : mTouchAreaBindings.get(pointerID);
        final boolean listenerBound = !down && mOnSceneTouchListenerBindingEnabled && mSceneTouchListenerBindings.contains(pointerID);
        if (down || action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
            mTouchAreaBindings.remove(pointerID);
            mSceneTouchListenerBindings.remove(pointerID);
        }
        if (boundArea != null && onAreaTouched(boundArea, pSceneTouchEvent)) {
            return true;
        }
        if (listenerBound && mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
            return true;
        }

        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        ITouchArea topArea = null;
        for (final ITouchArea area : mTouchAreas.toArray(new ITouchArea[0])) {
            if (area == boundArea || !area.contains(x, y)) {
                continue;
            }
            topArea = area;
            if (onAreaTouched(area, pSceneTouchEvent)) {
                if (down && mTouchAreaBindingEnabled) {
                    mTouchAreaBindings.put(pointerID, area);
                }
                return true;
            }
        }
        if (topArea != null && mOnAreaTouchListener != null) {
            final float[] local = topArea.convertSceneToLocalCoordinates(x, y);
            if (mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, topArea, local[0], local[1])) {
                return true;
            }
        }
        if (!listenerBound && mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
            if (down && mOnSceneTouchListenerBindingEnabled) {
                mSceneTouchListenerBindings.add(pointerID);
            }
            return true;
        }
        return false;
    }

    private static boolean onAreaTouched(final ITouchArea pArea, final TouchEvent pSceneTouchEvent) {
        final float[] local = pArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        return pArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
    }
}
