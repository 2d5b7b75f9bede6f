// Stand-in for AndEngine GLES1's FontManager: nothing goes to GL, so loading a font does nothing.
package org.anddev.andengine.opengl.font;

public class FontManager {
    public FontManager() {
    }

    public void loadFont(final Font pFont) {
    }
}
