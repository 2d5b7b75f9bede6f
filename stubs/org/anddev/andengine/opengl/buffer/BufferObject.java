// Stand-in for AndEngine GLES1's buffer objects: the texture-coordinate buffer a TextureRegion hands
// out. Nothing goes to GL.
package org.anddev.andengine.opengl.buffer;

public class BufferObject {
}
