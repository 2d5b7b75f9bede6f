// Stand-in for AndEngine's TexturePacker extension region: a TextureRegion with the pack's id.
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class TexturePackerTextureRegion extends TextureRegion {
    private final int mId;

    /**
     * Keeps no source name or rotation flag, unlike AndEngine's region.
     */
    public TexturePackerTextureRegion(final ITexture pTexture, final int pX, final int pY, final int pWidth, final int pHeight,
            final int pId) {
        super(pTexture, pX, pY, pWidth, pHeight);
        mId = pId;
    }

    public int getId() {
        return mId;
    }
}
