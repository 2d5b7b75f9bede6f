// Stand-in for AndEngine GLES1's CameraScene: a scene laid out in camera (screen) coordinates, shown
// over whatever the camera looks at.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
    private final Camera mCamera;

    public CameraScene(final Camera pCamera) {
        mCamera = pCamera;
    }

    /** Takes the event in scene coordinates and handles it relative to the camera's corner. */
    @Override
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        return super.onSceneTouchEvent(new TouchEvent(pSceneTouchEvent.getAction(),
                pSceneTouchEvent.getX() - mCamera.getMinX(), pSceneTouchEvent.getY() - mCamera.getMinY(),
                pSceneTouchEvent.getPointerID(), pSceneTouchEvent.getMotionEvent()));
    }
}
