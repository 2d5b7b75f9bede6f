// Stand-in for AndEngine GLES1's TextureRegion: a rectangle on a texture, with its buffer object.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.texture.ITexture;

/**
 * Position and size are fixed at construction in this stub, whereas AndEngine's TextureRegion can
 * be moved and resized.
 */
public class TextureRegion {
    private final ITexture mTexture;
    private final int mX;
    private final int mY;
    private final int mWidth;
    private final int mHeight;
    private final BufferObject mTextureBuffer = new BufferObject();

    public TextureRegion(final ITexture pTexture, final int pX, final int pY, final int pWidth, final int pHeight) {
        mTexture = pTexture;
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public ITexture getTexture() {
        return mTexture;
    }

    public int getTexturePositionX() {
        return mX;
    }

    public int getTexturePositionY() {
        return mY;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public BufferObject getTextureBuffer() {
        return mTextureBuffer;
    }
}
