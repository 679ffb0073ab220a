/*
 * Sprite that carries a string tag along with its position and texture. The tag is set at
 * construction, can be replaced later, and is read back with getTagName.
 */
package it.fgs.stickmanworldlostcolors.base;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TaggedSprite extends Sprite {
    private String tag;
    public TaggedSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, String tag) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.tag = tag;
    }

    public String getTagName() {
        return tag;
    }

    public void setTagName(String tag) {
        this.tag = tag;
    }
}
