/*
 * Turns the editor's placed objects into a level XML document and hands it to the scene to save
 * when a touch is released on this button. It reads the extents of the placed objects to size the
 * level, sorts them, then appends one entity element per sprite to the scene's statusBuilder,
 * using per-type y offsets and a stack count for pingpong entries. A castle is added when none was
 * placed, and a player entity is added at a fixed spot. The whole buffer is then saved under the
 * name "level".
 */
package it.fgs.stickmanworldlostcolors.level;

import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import it.fgs.stickmanworldlostcolors.base.TaggedSprite;

class SaveLevelButton extends Sprite {
    final LevelEditorScene owner;

    SaveLevelButton(LevelEditorScene levelEditorScene, float f, float f2, ITextureRegion iTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        super(f, f2, iTextureRegion, vertexBufferObjectManager);
        this.owner = levelEditorScene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent te, float f, float f2) {
        if (te.isActionUp()) {
            this.owner.eraseMode = false;
            this.owner.selectionCursor.setPosition(this.getX(), this.getY());
            int n2 = this.owner.getRightmostX();
            int n3 = this.owner.getTopmostY();
            // Sorting before the loop sets the order in which entities are written.
            this.owner.sortObjects();
            // Width pads the rightmost x by 96 and height pads the topmost y by 800; a rightmost
            // 2000 and topmost 300 give width 2096 and height 1100.
            this.owner.statusBuilder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<level width=\"" + (n2 + 96) + "\" height=\"" + (n3 + 800) + "\">\r\n");
            for (TaggedSprite sprite : (List<TaggedSprite>) this.owner.levelObjects) {
                if (sprite.getTagName().equals("spring")) {
                    // A spring is written 32 units above its sprite y, so y 500 becomes 468.
                    this.owner.statusBuilder.append("\t<entity x=\"" + (int)sprite.getX() + "\" y=\"" + (int)(sprite.getY() - 32.0f) + "\" type=\"" + sprite.getTagName() + "\" number=\"1\"/>\r\n");
                    continue;
                }
                if (sprite.getTagName().equals("finalflyingenemy")) {
                    // A finalflyingenemy is written 362 below its sprite y, so y 100 becomes 462.
                    this.owner.statusBuilder.append("\t<entity x=\"" + (int)sprite.getX() + "\" y=\"" + (int)(sprite.getY() + 362.0f) + "\" type=\"" + sprite.getTagName() + "\" number=\"1\"/>\r\n");
                    continue;
                }
                if (sprite.getTagName().equals("pingpong")) {
                    // The scene counts what is stacked at this x, 192 above this y, and that count
                    // becomes the number attribute.
                    int n4 = this.owner.countStackedAt(sprite.getX(), sprite.getY() - 192.0f);
                    // A pingpong with a count of zero or less is left out of the file.
                    if (n4 <= 0) continue;
                    this.owner.statusBuilder.append("\t<entity x=\"" + (int)sprite.getX() + "\" y=\"" + (int)sprite.getY() + "\" type=\"" + sprite.getTagName() + "\" number=\"" + n4 + "\"/>\r\n");
                    continue;
                }
                this.owner.statusBuilder.append("\t<entity x=\"" + (int)sprite.getX() + "\" y=\"" + (int)sprite.getY() + "\" type=\"" + sprite.getTagName() + "\" number=\"1\"/>\r\n");
            }
            // hasCastle is worked out again on every save; the scan stops at the first castle tag.
            this.owner.hasCastle = false;
            for (TaggedSprite sprite : (List<TaggedSprite>) this.owner.levelObjects) {
                if (!sprite.getTagName().equals("castle")) continue;
                this.owner.hasCastle = true;
                break;
            }
            // a level without a placed castle gets one at its right edge
            if (!this.owner.hasCastle) {
                // The fallback castle uses the unpadded rightmost x and sits 192 below the scene's
                // rightmostRowY.
                this.owner.statusBuilder.append("    <entity x=\"" + n2 + "\" y=\"" + (this.owner.rightmostRowY + 192) + "\" type=\"castle\"/>\r\n");
            }
            // The player entity is written at (672, 672) whatever has been placed.
            this.owner.statusBuilder.append("<entity x=\"" + 672 + "\" y=\"" + 672 + "\" type=\"player\"/>\r\n");
            this.owner.statusBuilder.append("\r\n</level>");
            // The finished document goes to the scene under the fixed name "level".
            this.owner.saveLevel("level", this.owner.statusBuilder.toString());
        }
        return super.onAreaTouched(te, f, f2);
    }
}
