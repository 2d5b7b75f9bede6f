// Stand-in for AndEngine GLES1's TiledTextureRegion: a region cut into columns x rows equal tiles.
// getWidth()/getHeight() stay the whole region; a tile is getTileWidth() x getTileHeight().
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion {
    private final int mColumns;
    private final int mRows;

    public TiledTextureRegion(final ITexture pTexture, final int pX, final int pY, final int pWidth, final int pHeight,
            final int pTileColumns, final int pTileRows) {
        super(pTexture, pX, pY, pWidth, pHeight);
        mColumns = pTileColumns;
        mRows = pTileRows;
    }

    public int getTileCount() {
        return mColumns * mRows;
    }

    public int getTileWidth() {
        return getWidth() / mColumns;
    }

    public int getTileHeight() {
        return getHeight() / mRows;
    }
}
