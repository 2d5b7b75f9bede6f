// Stand-in for AndEngine GLES1's buffer objects: the texture-coordinate buffer a TextureRegion hands
// out; it only knows whether it has been unloaded. Nothing goes to GL.
package org.anddev.andengine.opengl.buffer;

public class BufferObject {
    private boolean mUnloaded;

    public synchronized boolean isUnloaded() {
        return mUnloaded;
    }

    synchronized void setUnloaded() {
        mUnloaded = true;
    }
}
