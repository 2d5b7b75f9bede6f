// Stand-in for AndEngine's TexturePacker extension region: a TextureRegion with the pack's id and
// source name.
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class TexturePackerTextureRegion extends TextureRegion {
    private final int mId;
    private final String mSource;

    public TexturePackerTextureRegion(final ITexture pTexture, final int pX, final int pY, final int pWidth, final int pHeight,
            final int pId, final String pSource) {
        super(pTexture, pX, pY, pWidth, pHeight);
        mId = pId;
        mSource = pSource;
    }

    public int getId() {
        return mId;
    }

    public String getSource() {
        return mSource;
    }
}
