// Stand-in for AndEngine GLES1's FontManager: keeps the list of loaded fonts; nothing goes to GL.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

public class FontManager {
    private final List<Font> mFonts = new ArrayList<Font>();

    public FontManager() {
    }

    public synchronized void loadFont(final Font pFont) {
        if (!mFonts.contains(pFont)) {
            mFonts.add(pFont);
        }
    }

    public synchronized boolean isFontLoaded(final Font pFont) {
        return mFonts.contains(pFont);
    }
}
