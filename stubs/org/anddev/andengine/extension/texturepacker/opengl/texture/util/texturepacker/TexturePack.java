// Stand-in for AndEngine's TexturePacker extension pack: the sheet texture and its region library.
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.anddev.andengine.opengl.texture.ITexture;

public class TexturePack {
    private final ITexture mTexture;
    private final TexturePackTextureRegionLibrary mLibrary;

    TexturePack(final ITexture pTexture, final TexturePackTextureRegionLibrary pLibrary) {
        mTexture = pTexture;
        mLibrary = pLibrary;
    }

    public ITexture getTexture() {
        return mTexture;
    }

    public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() {
        return mLibrary;
    }
}
