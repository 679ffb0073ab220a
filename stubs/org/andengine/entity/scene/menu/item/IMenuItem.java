/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): an entry of a
 * MenuScene, identified by its id.
 */
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.IEntity;

public interface IMenuItem extends IEntity {
    int getID();

    /** True when the scene point lies on the item. */
    boolean contains(float pX, float pY);

    /** The finger went down on the item (or moved onto it). */
    void onSelected();

    /** The finger left the item or was lifted. */
    void onUnselected();
}
