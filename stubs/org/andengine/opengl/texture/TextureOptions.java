/*
 * Stand-in for the AndEngine engine (not the real engine): texture filtering options. Nothing is
 * drawn, so an option is only a name.
 */
package org.andengine.opengl.texture;

public final class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions("BILINEAR");
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions("BILINEAR_PREMULTIPLYALPHA");

    private final String name;

    private TextureOptions(final String pName) {
        name = pName;
    }

    @Override
    public String toString() {
        return name;
    }
}
