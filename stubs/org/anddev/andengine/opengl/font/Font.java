// Stand-in for AndEngine GLES1's Font: no glyphs are rendered; it measures text plainly
// (0.6 x size per character, line height 1.2 x size) so Text can size itself.
package org.anddev.andengine.opengl.font;

public class Font {
    private final float mSize;

    Font(final float pSize) {
        mSize = pSize;
    }

    /** Width in pixels of one line of text at this font's size. */
    public int getStringWidth(final String pText) {
        return Math.round(pText.length() * mSize * 0.6f);
    }

    public int getLineHeight() {
        return Math.round(mSize * 1.2f);
    }
}
