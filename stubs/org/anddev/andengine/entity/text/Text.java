// Stand-in for AndEngine GLES1's Text: a shape sized by its font to fit its string (not drawn).
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends Shape {
    /** Width: the widest line; height: a line height per line. */
    public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
        super(pX, pY, widest(pFont, pText), pFont.getLineHeight() * pText.split("\n", -1).length);
    }

    private static float widest(final Font pFont, final String pText) {
        int width = 0;
        for (final String line : pText.split("\n", -1)) {
            width = Math.max(width, pFont.getStringWidth(line));
        }
        return width;
    }
}
