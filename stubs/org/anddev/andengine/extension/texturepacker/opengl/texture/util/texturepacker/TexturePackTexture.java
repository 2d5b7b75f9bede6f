// Stand-in for the texture of a TexturePacker sheet (AndEngine TexturePacker extension): the sheet's
// asset path and the size the pack XML gives; nothing is decoded and nothing goes to GL.
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.anddev.andengine.opengl.texture.ITexture;

public class TexturePackTexture implements ITexture {
    private final String mAssetPath;
    private final int mWidth;
    private final int mHeight;

    public TexturePackTexture(final String pAssetPath, final int pWidth, final int pHeight) {
        mAssetPath = pAssetPath;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public String getAssetPath() {
        return mAssetPath;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }
}
