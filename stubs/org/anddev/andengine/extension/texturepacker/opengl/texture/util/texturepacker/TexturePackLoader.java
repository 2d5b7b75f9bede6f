// Stand-in for AndEngine's TexturePacker extension loader. Reads the pack XML from assets
// (basePath + file):
//   <texture file="sheet.png" width="2048" height="1200">
//       <textureregion id="0" src="back" x="0" y="0" width="1280" height="800"/> ...
//   </texture>
// and checks that the sheet PNG exists in the same folder. A missing XML or sheet, or bad XML,
// throws TexturePackParseException.
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;

import android.content.Context;
import android.util.Xml;

public class TexturePackLoader {
    private final String mAssetBasePath;

    public TexturePackLoader(final Context pContext, final String pAssetBasePath) {
        mAssetBasePath = pAssetBasePath;
    }

    public TexturePack loadFromAsset(final Context pContext, final String pAssetPath) throws TexturePackParseException {
        final String path = mAssetBasePath + pAssetPath;
        TexturePackTexture texture = null;
        final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
        try (InputStream in = pContext.getAssets().open(path)) {
            final XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("texture".equals(parser.getName())) {
                    final String sheet = mAssetBasePath + attribute(parser, "file");
                    pContext.getAssets().open(sheet).close();
                    // The width and height attributes are not read here, whereas AndEngine sizes
                    // and loads the sheet texture from them.
                    texture = new TexturePackTexture();
                } else if ("textureregion".equals(parser.getName())) {
                    if (texture == null) {
                        throw new TexturePackParseException(path + ": textureregion outside texture");
                    }
                    library.put(new TexturePackerTextureRegion(texture, intAttribute(parser, "x"), intAttribute(parser, "y"),
                            intAttribute(parser, "width"), intAttribute(parser, "height"),
                            intAttribute(parser, "id")));
                }
            }
        } catch (final IOException | XmlPullParserException | NumberFormatException e) {
            throw new TexturePackParseException("Cannot load texture pack " + path + ": " + e.getMessage(), e);
        }
        if (texture == null) {
            throw new TexturePackParseException(path + ": no texture element");
        }
        return new TexturePack(texture, library);
    }

    private static String attribute(final XmlPullParser pParser, final String pName) throws TexturePackParseException {
        final String value = pParser.getAttributeValue(null, pName);
        if (value == null) {
            throw new TexturePackParseException("Missing attribute " + pName + " on <" + pParser.getName() + ">");
        }
        return value;
    }

    private static int intAttribute(final XmlPullParser pParser, final String pName) throws TexturePackParseException {
        return Integer.parseInt(attribute(pParser, pName).trim());
    }
}
