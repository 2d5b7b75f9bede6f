// Stand-in for AndEngine GLES1's ColorBackground: keeps the colour a scene is cleared with.
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {
    private final float mRed;
    private final float mGreen;
    private final float mBlue;

    public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }
}
