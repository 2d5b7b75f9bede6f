// Stand-in for the texture of a TexturePacker sheet (AndEngine TexturePacker extension): a handle
// only; nothing is decoded and nothing goes to GL.
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.anddev.andengine.opengl.texture.ITexture;

public class TexturePackTexture implements ITexture {
}
