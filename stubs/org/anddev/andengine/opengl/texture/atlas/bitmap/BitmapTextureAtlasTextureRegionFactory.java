// Stand-in for AndEngine GLES1's BitmapTextureAtlasTextureRegionFactory: makes a region of the PNG's
// size (read from the asset's IHDR header) at the given place on the atlas. A missing or unreadable
// asset, or a region outside the atlas, throws IllegalArgumentException.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

import android.content.Context;

/**
 * Reads only the asset's first 24 bytes and takes width and height as big-endian ints at offsets
 * 16 and 20; unlike AndEngine, no bitmap is decoded and nothing is added to the atlas.
 */
public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath,
            final int pTexturePositionX, final int pTexturePositionY) {
        final String path = sAssetBasePath + pAssetPath;
        final byte[] head = new byte[24];
        try (InputStream in = pContext.getAssets().open(path)) {
            new DataInputStream(in).readFully(head);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Cannot read PNG asset " + path, e);
        }
        if (head[1] != 'P' || head[2] != 'N' || head[3] != 'G') {
            throw new IllegalArgumentException("Not a PNG asset " + path);
        }
        final int width = readInt(head, 16);
        final int height = readInt(head, 20);
        if (pTexturePositionX < 0 || pTexturePositionY < 0
                || pTexturePositionX + width > pAtlas.getWidth() || pTexturePositionY + height > pAtlas.getHeight()) {
            throw new IllegalArgumentException(path + " (" + width + "x" + height + ") does not fit the atlas at "
                    + pTexturePositionX + "," + pTexturePositionY);
        }
        return new TextureRegion(pAtlas, pTexturePositionX, pTexturePositionY, width, height);
    }

    private static int readInt(final byte[] pBytes, final int pOffset) {
        return ((pBytes[pOffset] & 0xFF) << 24) | ((pBytes[pOffset + 1] & 0xFF) << 16)
                | ((pBytes[pOffset + 2] & 0xFF) << 8) | (pBytes[pOffset + 3] & 0xFF);
    }
}
