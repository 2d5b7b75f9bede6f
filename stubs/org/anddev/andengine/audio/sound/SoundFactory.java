// Stand-in for AndEngine GLES1's SoundFactory: opens the asset (a missing one throws IOException, as
// on a device) and makes a Sound that only keeps state.
package org.anddev.andengine.audio.sound;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

public class SoundFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
        final InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath);
        in.close();
        return new Sound(pAssetPath);
    }
}
