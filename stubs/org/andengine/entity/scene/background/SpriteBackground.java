/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): a background showing
 * a sprite. The sprite is not part of the scene tree, so it is not updated.
 */
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;
import org.andengine.util.adt.color.Color;

public class SpriteBackground extends Background {
    private final Sprite mSprite;

    public SpriteBackground(final Sprite pSprite) {
        super(Color.BLACK);
        mSprite = pSprite;
    }

    public Sprite getSprite() {
        return mSprite;
    }
}
