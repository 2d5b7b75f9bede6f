// Stand-in for AndEngine GLES1's BufferObjectManager: one shared instance; nothing goes to GL, so
// unloading a buffer does nothing.
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {
    private static final BufferObjectManager sActiveInstance = new BufferObjectManager();

    public static BufferObjectManager getActiveInstance() {
        return sActiveInstance;
    }

    public void unloadBufferObject(final BufferObject pBufferObject) {
    }
}
