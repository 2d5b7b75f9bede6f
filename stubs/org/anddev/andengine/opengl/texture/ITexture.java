// Stand-in for AndEngine GLES1's ITexture: a texture is only a handle here; nothing goes to GL.
package org.anddev.andengine.opengl.texture;

public interface ITexture {
}
