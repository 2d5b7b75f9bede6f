// Stand-in for AndEngine GLES1's ITexture: a texture is only its size here; nothing goes to GL.
package org.anddev.andengine.opengl.texture;

public interface ITexture {
    int getWidth();

    int getHeight();
}
