// Stand-in for AndEngine GLES1's FontFactory: opens the TTF asset (a missing one throws a
// RuntimeException, as Typeface.createFromAsset does on a device) and makes a measuring-only Font.
package org.anddev.andengine.opengl.font;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

import android.content.Context;

public class FontFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Font createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath,
            final float pSize, final boolean pAntiAlias, final int pColor) {
        final String path = sAssetBasePath + pAssetPath;
        try {
            final InputStream in = pContext.getAssets().open(path);
            in.close();
        } catch (final IOException e) {
            throw new RuntimeException("Font asset not found " + path, e);
        }
        return new Font(pSize);
    }
}
