/*
 * Stand-in for the AndEngine TexturePacker extension (not the real one): a texture pack's XML or
 * image could not be read.
 */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception;

public class TexturePackParseException extends Exception {
    public TexturePackParseException(final String pMessage) {
        super(pMessage);
    }

    public TexturePackParseException(final String pMessage, final Throwable pCause) {
        super(pMessage, pCause);
    }
}
