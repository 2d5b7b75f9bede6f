// Stand-in for AndEngine GLES1's EngineOptions: keeps the settings the activity passes to the Engine.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
    public enum ScreenOrientation { LANDSCAPE, PORTRAIT }

    /** Render settings; with no renderer they are only kept. */
    public static class RenderOptions {
        private boolean mDisableExtensionVertexBufferObjects;

        public RenderOptions disableExtensionVertexBufferObjects() {
            mDisableExtensionVertexBufferObjects = true;
            return this;
        }
    }

    /** Touch settings; the stand-in always hands touches over on the update thread. */
    public static class TouchOptions {
        private boolean mRunOnUpdateThread;

        public TouchOptions setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
            mRunOnUpdateThread = pRunOnUpdateThread;
            return this;
        }
    }

    private final boolean mFullscreen;
    private final ScreenOrientation mScreenOrientation;
    private final IResolutionPolicy mResolutionPolicy;
    private final Camera mCamera;
    private final RenderOptions mRenderOptions = new RenderOptions();
    private final TouchOptions mTouchOptions = new TouchOptions();
    private boolean mNeedsMusic;
    private boolean mNeedsSound;

    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
            final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        mFullscreen = pFullscreen;
        mScreenOrientation = pScreenOrientation;
        mResolutionPolicy = pResolutionPolicy;
        mCamera = pCamera;
    }

    public Camera getCamera() { return mCamera; }
    public RenderOptions getRenderOptions() { return mRenderOptions; }
    public TouchOptions getTouchOptions() { return mTouchOptions; }

    public EngineOptions setNeedsMusic(final boolean pNeedsMusic) {
        mNeedsMusic = pNeedsMusic;
        return this;
    }

    public EngineOptions setNeedsSound(final boolean pNeedsSound) {
        mNeedsSound = pNeedsSound;
        return this;
    }
}
