/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): wraps a menu item
 * and shows it at one scale while pressed and at another otherwise. The decorator is itself the
 * entity the menu places: it has the wrapped item's size and carries the item as its only child,
 * centred on it, so the decorator's position and scale are the item's.
 */
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.item.IMenuItem;

public final class ScaleMenuItemDecorator extends Entity implements IMenuItem {
    private final IMenuItem mMenuItem;
    private final float mSelectedScale;
    private final float mUnselectedScale;

    public ScaleMenuItemDecorator(final IMenuItem pMenuItem, final float pSelectedScale,
            final float pUnselectedScale) {
        mMenuItem = pMenuItem;
        mSelectedScale = pSelectedScale;
        mUnselectedScale = pUnselectedScale;
        mWidth = pMenuItem.getWidth();
        mHeight = pMenuItem.getHeight();
        pMenuItem.setPosition(mWidth / 2, mHeight / 2);
        attachChild(pMenuItem);
        setScale(pUnselectedScale);
    }

    /** The wrapped item's id. */
    @Override
    public int getID() {
        return mMenuItem.getID();
    }

    @Override
    public void onSelected() {
        setScale(mSelectedScale);
        mMenuItem.onSelected();
    }

    @Override
    public void onUnselected() {
        setScale(mUnselectedScale);
        mMenuItem.onUnselected();
    }
}
