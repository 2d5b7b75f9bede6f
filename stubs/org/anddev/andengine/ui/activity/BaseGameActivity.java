// Stand-in for AndEngine GLES1's BaseGameActivity: drives the game's load callbacks and the engine
// through the activity's life cycle.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

/**
 * onCreate makes the engine and a RenderSurfaceView as content view. The first resume loads
 * resources and the scene, shows it and starts the engine; later resumes and pauses go through
 * onResumeGame/onPauseGame. Life-cycle callbacks and key handling run under synchronized(engine),
 * so they never interleave with an engine step.
 */
public abstract class BaseGameActivity extends Activity {
    private Engine mEngine;
    private boolean mGameLoaded;

    public abstract Engine onLoadEngine();

    public abstract void onLoadResources();

    public abstract Scene onLoadScene();

    public abstract void onLoadComplete();

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = onLoadEngine();
        setContentView(new RenderSurfaceView(this, mEngine));
    }

    @Override
    protected void onResume() {
        super.onResume();
        synchronized (mEngine) {
            if (mGameLoaded) {
                onResumeGame();
                return;
            }
            onLoadResources();
            mEngine.setScene(onLoadScene());
            onLoadComplete();
            mGameLoaded = true;
            mEngine.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mGameLoaded) {
            synchronized (mEngine) {
                onPauseGame();
            }
        }
    }

    public void onResumeGame() {
        mEngine.start();
    }

    public void onPauseGame() {
        mEngine.stop();
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent pEvent) {
        synchronized (mEngine) {
            return super.dispatchKeyEvent(pEvent);
        }
    }

    public void runOnUpdateThread(final Runnable pRunnable) {
        mEngine.runOnUpdateThread(pRunnable);
    }
}
