// Stand-in for AndEngine GLES1's Text: a shape sized by its font to fit its string (not drawn).
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends Shape {
    /** One line of text, as wide as the font measures it. */
    public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
        super(pX, pY, pFont.getStringWidth(pText), pFont.getLineHeight());
    }
}
