// Stand-in for AndEngine GLES1's TextureManager: keeps the list of loaded textures; nothing goes to GL.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.List;

public class TextureManager {
    private final List<ITexture> mLoaded = new ArrayList<ITexture>();

    public TextureManager() {
    }

    /** Returns false if the texture was loaded already. */
    public synchronized boolean loadTexture(final ITexture pTexture) {
        if (mLoaded.contains(pTexture)) {
            return false;
        }
        return mLoaded.add(pTexture);
    }

    public synchronized void loadTextures(final ITexture... pTextures) {
        for (final ITexture texture : pTextures) {
            loadTexture(texture);
        }
    }

    public synchronized boolean unloadTexture(final ITexture pTexture) {
        return mLoaded.remove(pTexture);
    }
}
