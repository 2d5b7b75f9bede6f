// Stand-in for AndEngine GLES1's RenderSurfaceView: a plain View (nothing is rendered) that is the
// activity's content view and hands its touches to the engine.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View {
    private final Engine mEngine;

    public RenderSurfaceView(final Context pContext, final Engine pEngine) {
        super(pContext);
        mEngine = pEngine;
    }

    /** Queued with this view's size; the engine turns it into a scene touch on its next step. */
    @Override
    public boolean onTouchEvent(final MotionEvent pEvent) {
        mEngine.onTouch(pEvent, getWidth(), getHeight());
        return true;
    }
}
