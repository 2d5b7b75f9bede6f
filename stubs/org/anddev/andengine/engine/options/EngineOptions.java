// Stand-in for AndEngine GLES1's EngineOptions: hands the camera to the Engine; the other settings are
// taken but not kept (nothing reads them).
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
    public enum ScreenOrientation { LANDSCAPE }

    /** Render settings; with no renderer they are not kept. */
    public static class RenderOptions {
        public RenderOptions disableExtensionVertexBufferObjects() {
            return this;
        }
    }

    /** Touch settings; the stand-in always hands touches over on the update thread. */
    public static class TouchOptions {
        public TouchOptions setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
            return this;
        }
    }

    private final Camera mCamera;
    private final RenderOptions mRenderOptions = new RenderOptions();
    private final TouchOptions mTouchOptions = new TouchOptions();

    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
            final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        mCamera = pCamera;
    }

    public Camera getCamera() { return mCamera; }
    public RenderOptions getRenderOptions() { return mRenderOptions; }
    public TouchOptions getTouchOptions() { return mTouchOptions; }

    public EngineOptions setNeedsMusic(final boolean pNeedsMusic) {
        return this;
    }

    public EngineOptions setNeedsSound(final boolean pNeedsSound) {
        return this;
    }
}
