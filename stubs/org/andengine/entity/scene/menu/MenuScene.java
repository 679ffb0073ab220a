/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): a child scene holding
 * a column of menu items. A finger down (or moving) on an item selects it; lifting it over an item
 * clicks that item: the listener gets the very object given to addMenuItem. A touch on no item
 * goes on to the rest of the dispatch, so the parent scene still gets it.
 */
package org.andengine.entity.scene.menu;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene {
    public interface IOnMenuItemClickListener {
        /** Returns true to consume the touch. */
        boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX,
                float pMenuItemLocalY);
    }

    private final Camera mCamera;
    private final List<IMenuItem> mMenuItems = new ArrayList<>();
    private IOnMenuItemClickListener mOnMenuItemClickListener;
    private IMenuItem mSelectedMenuItem;

    public MenuScene(final Camera pCamera) {
        mCamera = pCamera;
    }

    /** Adds the item at the end of the column and attaches it. */
    public void addMenuItem(final IMenuItem pMenuItem) {
        mMenuItems.add(pMenuItem);
        attachChild(pMenuItem);
    }

    public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
        mOnMenuItemClickListener = pOnMenuItemClickListener;
    }

    /**
     * Lays the items out in a column in add order, first on top, touching each other (scaled
     * heights), centred on the camera's centre.
     */
    public void buildAnimations() {
        float totalHeight = 0;
        for (final IMenuItem item : mMenuItems) {
            totalHeight += item.getHeight() * Math.abs(item.getScaleY());
        }
        final float centerX = mCamera == null ? 0 : mCamera.getCenterX();
        final float centerY = mCamera == null ? 0 : mCamera.getCenterY();
        float top = centerY + totalHeight / 2;
        for (final IMenuItem item : mMenuItems) {
            final float height = item.getHeight() * Math.abs(item.getScaleY());
            item.setPosition(centerX, top - height / 2);
            top -= height;
        }
    }

    @Override
    public boolean handleTouchEvent(final TouchEvent pSceneTouchEvent) {
        final IMenuItem item = findMenuItemAt(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
            if (item != mSelectedMenuItem) {
                unselect();
                if (item != null) {
                    mSelectedMenuItem = item;
                    item.onSelected();
                }
            }
            if (item != null) {
                return true;
            }
        } else if (pSceneTouchEvent.isActionUp()) {
            unselect();
            final IOnMenuItemClickListener listener = mOnMenuItemClickListener;
            if (item != null && listener != null) {
                final float[] local = item.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(),
                        pSceneTouchEvent.getY());
                if (listener.onMenuItemClicked(this, item, local[0], local[1])) {
                    return true;
                }
            }
        } else {
            unselect();
        }
        return super.handleTouchEvent(pSceneTouchEvent);
    }

    private void unselect() {
        if (mSelectedMenuItem != null) {
            final IMenuItem selected = mSelectedMenuItem;
            mSelectedMenuItem = null;
            selected.onUnselected();
        }
    }

    /** The topmost item still attached to this menu under the scene point, or null. */
    private IMenuItem findMenuItemAt(final float pX, final float pY) {
        for (int i = mMenuItems.size() - 1; i >= 0; i--) {
            final IMenuItem item = mMenuItems.get(i);
            if (item.getParent() == this && item.contains(pX, pY)) {
                return item;
            }
        }
        return null;
    }
}
