/*
 * Stand-in for the AndEngine TexturePacker extension (not the real one): reads a texture pack from
 * assets/<base path>. The XML format is this stand-in's own, the plainest that gives each numeric
 * id its rectangle (in pixels, y down from the image's top-left) in one sheet image:
 *
 *   <texturepack image="gametexture.png">
 *       <region id="0" x="0" y="0" width="64" height="64"/>
 *       <region id="1" x="64" y="0" width="128" height="32"/>
 *   </texturepack>
 *
 * "image" is a PNG beside the XML (same base path); only its size is read, from its header. Every
 * region needs all five whole-number attributes, a size of at least 1x1, a unique id, and must lie
 * inside the image. Anything else, or a missing file, throws TexturePackParseException.
 */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

public class TexturePackLoader {
    private final String assetBasePath;

    /** pAssetBasePath is the folder of the XML and its image, e.g. "gfx/game/". */
    public TexturePackLoader(final TextureManager pTextureManager, final String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    public TexturePack loadFromAsset(final AssetManager pAssetManager, final String pAssetPath)
            throws TexturePackParseException {
        final String xmlPath = assetBasePath + pAssetPath;
        final PackHandler handler = new PackHandler(xmlPath);
        try (InputStream in = pAssetManager.open(xmlPath)) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
        } catch (final IOException | SAXException | ParserConfigurationException e) {
            throw new TexturePackParseException("Cannot read texture pack '" + xmlPath + "': " + e.getMessage(), e);
        }
        if (handler.image == null) {
            throw new TexturePackParseException("Texture pack '" + xmlPath + "' has no <texturepack image=...> root");
        }

        final String imagePath = assetBasePath + handler.image;
        final AssetBitmapTextureAtlasSource image;
        try {
            image = AssetBitmapTextureAtlasSource.create(pAssetManager, imagePath);
        } catch (final IllegalArgumentException e) {
            throw new TexturePackParseException("Texture pack '" + xmlPath + "': " + e.getMessage(), e);
        }
        for (final Map.Entry<Integer, int[]> region : handler.regions.entrySet()) {
            final int[] r = region.getValue();
            if (r[0] + r[2] > image.getTextureWidth() || r[1] + r[3] > image.getTextureHeight()) {
                throw new TexturePackParseException("Texture pack '" + xmlPath + "': region " + region.getKey()
                        + " lies outside " + image);
            }
        }
        return new TexturePack(new TexturePackTextureRegionLibrary(xmlPath, handler.regions));
    }

    /** Collects the image name and each region's {x, y, width, height} by id. */
    private static final class PackHandler extends DefaultHandler {
        private final String xmlPath;
        private final Map<Integer, int[]> regions = new LinkedHashMap<>();
        private String image;

        PackHandler(final String pXmlPath) {
            xmlPath = pXmlPath;
        }

        @Override
        public void startElement(final String pUri, final String pLocalName, final String pQName,
                final Attributes pAttributes) throws SAXException {
            if (pQName.equals("texturepack")) {
                image = pAttributes.getValue("image");
                if (image == null) {
                    throw new SAXException("<texturepack> needs an image attribute");
                }
            } else if (pQName.equals("region")) {
                final int id = intAttribute(pAttributes, "id");
                final int[] rect = {intAttribute(pAttributes, "x"), intAttribute(pAttributes, "y"),
                        intAttribute(pAttributes, "width"), intAttribute(pAttributes, "height")};
                if (rect[0] < 0 || rect[1] < 0 || rect[2] < 1 || rect[3] < 1) {
                    throw new SAXException("region " + id + " has a bad position or no size");
                }
                if (regions.put(id, rect) != null) {
                    throw new SAXException("region id " + id + " appears twice");
                }
            } else {
                throw new SAXException("unknown element <" + pQName + "> in " + xmlPath);
            }
        }

        private static int intAttribute(final Attributes pAttributes, final String pName) throws SAXException {
            final String value = pAttributes.getValue(pName);
            if (value == null) {
                throw new SAXException("<region> needs a " + pName + " attribute");
            }
            try {
                return Integer.parseInt(value.trim());
            } catch (final NumberFormatException e) {
                throw new SAXException("<region> " + pName + "=\"" + value + "\" is not a whole number");
            }
        }
    }
}
