/*
 * Orders TaggedSprite objects by ascending x position, so sorting lays sprites out left to right.
 * Any other element type fails the cast in compare with ClassCastException.
 */
package it.fgs.stickmanworldlostcolors.base;

import java.util.Comparator;
import java.util.List;

public class SpriteXComparator implements Comparator {
    final List sprites;

    public SpriteXComparator(List sprites)
    {
        this.sprites = sprites;
    }

    public int compareByX(TaggedSprite sprite1, TaggedSprite sprite2)
    {
        return Float.compare(sprite1.getX(), sprite2.getX());
    }

    @Override
    public int compare(final Object o1, final Object o2)
    {
        return compareByX((TaggedSprite)o1, (TaggedSprite)o2);
    }
}
