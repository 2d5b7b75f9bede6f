// Stand-in for AndEngine's TexturePacker extension library: pack regions by id; get(id) returns the
// same object every time, null for an id the pack does not have.
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.util.HashMap;
import java.util.Map;

public class TexturePackTextureRegionLibrary {
    private final Map<Integer, TexturePackerTextureRegion> mRegions = new HashMap<Integer, TexturePackerTextureRegion>();

    void put(final TexturePackerTextureRegion pRegion) {
        mRegions.put(pRegion.getId(), pRegion);
    }

    public TexturePackerTextureRegion get(final int pId) {
        return mRegions.get(pId);
    }
}
