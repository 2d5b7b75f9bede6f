// Stand-in for AndEngine's TexturePacker extension exception: a pack (XML or its sheet) could not be read.
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception;

public class TexturePackParseException extends Exception {
    public TexturePackParseException(final String pMessage) {
        super(pMessage);
    }

    public TexturePackParseException(final String pMessage, final Throwable pCause) {
        super(pMessage, pCause);
    }
}
