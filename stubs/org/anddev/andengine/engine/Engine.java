// Stand-in for AndEngine GLES1's Engine: no renderer; it keeps the scene, the managers, queued
// runnables and touches, and advances the scene in steps from its own update thread.
package org.anddev.andengine.engine;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Every step runs under synchronized(this): queued runnables, then queued touches (turned into
 * scene coordinates through the camera), then the scene's update. While started, a daemon thread
 * steps about every 1/60 s with the real time passed (at most 1/30 s a step); onUpdate(long) steps
 * at once from any thread.
 */
public class Engine {
    private static final long STEP_MILLIS = 16;
    private static final long MAX_STEP_NANOS = 1000000000L / 30;

    private final EngineOptions mEngineOptions;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();
    private final ArrayList<PendingTouch> mTouches = new ArrayList<PendingTouch>();
    private Scene mScene;
    private Thread mUpdateThread;

    public Engine(final EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
    }

    public Camera getCamera() { return mEngineOptions.getCamera(); }
    public TextureManager getTextureManager() { return mTextureManager; }
    public FontManager getFontManager() { return mFontManager; }
    public MusicManager getMusicManager() { return mMusicManager; }
    public SoundManager getSoundManager() { return mSoundManager; }

    public synchronized Scene getScene() {
        return mScene;
    }

    public synchronized void setScene(final Scene pScene) {
        mScene = pScene;
    }

    public void runOnUpdateThread(final Runnable pRunnable) {
        synchronized (mRunnables) {
            mRunnables.add(pRunnable);
        }
    }

    /** Queues a touch from the surface view; a size of 0 counts as the 1280x800 screen. */
    public void onTouch(final MotionEvent pEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
        synchronized (mTouches) {
            mTouches.add(new PendingTouch(MotionEvent.obtain(pEvent),
                    pSurfaceWidth > 0 ? pSurfaceWidth : 1280, pSurfaceHeight > 0 ? pSurfaceHeight : 800));
        }
    }

    public synchronized void start() {
        if (mUpdateThread != null) {
            return;
        }
        mUpdateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                long last = System.nanoTime();
                while (true) {
                    try {
                        Thread.sleep(STEP_MILLIS);
                    } catch (final InterruptedException e) {
                        return;
                    }
                    final long now = System.nanoTime();
                    synchronized (Engine.this) {
                        if (mUpdateThread != Thread.currentThread()) {
                            return;
                        }
                        onUpdate(Math.min(now - last, MAX_STEP_NANOS));
                    }
                    last = now;
                }
            }
        }, "UpdateThread");
        mUpdateThread.setDaemon(true);
        mUpdateThread.start();
    }

    public synchronized void stop() {
        mUpdateThread = null;
    }

    /** One step of pNanosecondsElapsed. */
    public synchronized void onUpdate(final long pNanosecondsElapsed) {
        final Runnable[] runnables;
        synchronized (mRunnables) {
            runnables = mRunnables.toArray(new Runnable[0]);
            mRunnables.clear();
        }
        for (final Runnable runnable : runnables) {
            runnable.run();
        }
        final PendingTouch[] touches;
        synchronized (mTouches) {
            touches = mTouches.toArray(new PendingTouch[0]);
            mTouches.clear();
        }
        for (final PendingTouch touch : touches) {
            dispatchTouch(touch.mEvent, touch.mWidth, touch.mHeight);
        }
        // Only the scene advances here; AndEngine's Engine also updates its own update handlers
        // and the camera each step.
        if (mScene != null) {
            mScene.onUpdate(pNanosecondsElapsed / 1e9f);
        }
    }

    /** A move reports every pointer; other actions the pointer they are about. */
    private void dispatchTouch(final MotionEvent pEvent, final int pWidth, final int pHeight) {
        final int masked = pEvent.getActionMasked();
        final int action = masked == MotionEvent.ACTION_POINTER_DOWN ? TouchEvent.ACTION_DOWN
                : masked == MotionEvent.ACTION_POINTER_UP ? TouchEvent.ACTION_UP : masked;
        if (action > TouchEvent.ACTION_CANCEL) {
            return;
        }
        final boolean move = action == TouchEvent.ACTION_MOVE;
        final int first = move ? 0 : pEvent.getActionIndex();
        final int end = move ? pEvent.getPointerCount() : first + 1;
        final Camera camera = getCamera();
        for (int i = first; i < end; i++) {
            if (mScene == null) {
                return;
            }
            final float x = camera.getMinX() + pEvent.getX(i) * camera.getWidth() / pWidth;
            final float y = camera.getMinY() + pEvent.getY(i) * camera.getHeight() / pHeight;
            mScene.onSceneTouchEvent(new TouchEvent(action, x, y, pEvent.getPointerId(i), pEvent));
        }
    }

    private static class PendingTouch {
        final MotionEvent mEvent;
        final int mWidth;
        final int mHeight;

        PendingTouch(final MotionEvent pEvent, final int pWidth, final int pHeight) {
            mEvent = pEvent;
            mWidth = pWidth;
            mHeight = pHeight;
        }
    }
}
