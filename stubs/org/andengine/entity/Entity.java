/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): the plain scene tree
 * node. It keeps position, size, scale, rotation, colour, visibility, tag and z-index as state,
 * holds children, update handlers and entity modifiers, and runs them on every update.
 *
 * Frames: (x, y) is the centre in the parent's frame, y up; a child's frame has its origin at
 * the parent's bottom-left corner in the parent's unscaled units. Scale is about the centre.
 * Rotation is kept as state only and is not applied to coordinates.
 *
 * Lists are iterated over snapshots, since handlers, modifiers and overrides change them while
 * they run.
 */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity {
    private float mX;
    private float mY;
    /** Unscaled size; 0 for a plain Entity, set by the shapes. */
    protected float mWidth;
    protected float mHeight;

    private float mScaleX = 1;
    private float mScaleY = 1;
    private float mRotation;

    private float mRed = 1;
    private float mGreen = 1;
    private float mBlue = 1;
    private float mAlpha = 1;

    private boolean mVisible = true;
    private boolean mIgnoreUpdate;
    private boolean mCullingEnabled;

    private int mTag;
    private int mZIndex;

    private IEntity mParent;
    private final List<IEntity> mChildren = new ArrayList<>();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final List<IEntityModifier> mEntityModifiers = new ArrayList<>();

    public Entity() {
        this(0, 0);
    }

    public Entity(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    // ---- position and size ----

    @Override
    public float getX() {
        return mX;
    }

    @Override
    public float getY() {
        return mY;
    }

    @Override
    public void setX(final float pX) {
        mX = pX;
    }

    @Override
    public void setY(final float pY) {
        mY = pY;
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public float getWidth() {
        return mWidth;
    }

    @Override
    public float getHeight() {
        return mHeight;
    }

    // ---- scale, rotation, colour, visibility ----

    @Override
    public float getScaleX() {
        return mScaleX;
    }

    @Override
    public float getScaleY() {
        return mScaleY;
    }

    @Override
    public void setScale(final float pScale) {
        mScaleX = pScale;
        mScaleY = pScale;
    }

    @Override
    public void setScale(final float pScaleX, final float pScaleY) {
        mScaleX = pScaleX;
        mScaleY = pScaleY;
    }

    @Override
    public void setScaleX(final float pScaleX) {
        mScaleX = pScaleX;
    }

    @Override
    public void setScaleY(final float pScaleY) {
        mScaleY = pScaleY;
    }

    @Override
    public float getRotation() {
        return mRotation;
    }

    @Override
    public void setRotation(final float pRotation) {
        mRotation = pRotation;
    }

    @Override
    public float getAlpha() {
        return mAlpha;
    }

    @Override
    public void setAlpha(final float pAlpha) {
        mAlpha = pAlpha;
    }

    @Override
    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    /** Takes the colour's red, green and blue; the alpha stays. */
    @Override
    public void setColor(final Color pColor) {
        setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue());
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    /** Hides drawing only: an invisible entity is still updated. */
    @Override
    public void setVisible(final boolean pVisible) {
        mVisible = pVisible;
    }

    @Override
    public void setCullingEnabled(final boolean pCullingEnabled) {
        mCullingEnabled = pCullingEnabled;
    }

    // ---- tag and z-order ----

    @Override
    public int getTag() {
        return mTag;
    }

    @Override
    public void setTag(final int pTag) {
        mTag = pTag;
    }

    @Override
    public void setZIndex(final int pZIndex) {
        mZIndex = pZIndex;
    }

    private static int zIndexOf(final IEntity pEntity) {
        return pEntity instanceof Entity ? ((Entity) pEntity).mZIndex : 0;
    }

    @Override
    public void sortChildren() {
        // List.sort is stable, so children with equal z-index keep their attach order.
        mChildren.sort(Comparator.comparingInt(Entity::zIndexOf));
    }

    // ---- tree ----

    @Override
    public IEntity getParent() {
        return mParent;
    }

    @Override
    public void setParent(final IEntity pParent) {
        mParent = pParent;
    }

    /** Appends the entity; an entity that has another parent is moved here. Null is ignored. */
    @Override
    public void attachChild(final IEntity pEntity) {
        if (pEntity == null || pEntity == this) {
            return;
        }
        // AndEngine throws IllegalStateException for an entity that already has a parent, while
        // here it is detached and moved instead.
        if (pEntity.getParent() != null) {
            pEntity.detachSelf();
        }
        mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    @Override
    public boolean detachChild(final IEntity pEntity) {
        if (pEntity == null || !mChildren.remove(pEntity)) {
            return false;
        }
        pEntity.setParent(null);
        return true;
    }

    @Override
    public void detachChildren() {
        final List<IEntity> children = new ArrayList<>(mChildren);
        mChildren.clear();
        for (final IEntity child : children) {
            if (child.getParent() == this) {
                child.setParent(null);
            }
        }
    }

    @Override
    public boolean detachSelf() {
        final IEntity parent = mParent;
        if (parent == null) {
            return false;
        }
        return parent.detachChild(this);
    }

    // ---- update handlers and modifiers ----

    @Override
    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        if (pUpdateHandler != null) {
            mUpdateHandlers.add(pUpdateHandler);
        }
    }

    @Override
    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return mUpdateHandlers.remove(pUpdateHandler);
    }

    @Override
    public void clearUpdateHandlers() {
        mUpdateHandlers.clear();
    }

    @Override
    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        if (pEntityModifier != null) {
            mEntityModifiers.add(pEntityModifier);
        }
    }

    @Override
    public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
        return mEntityModifiers.remove(pEntityModifier);
    }

    @Override
    public void clearEntityModifiers() {
        mEntityModifiers.clear();
    }

    @Override
    public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
        mIgnoreUpdate = pIgnoreUpdate;
    }

    // ---- update ----

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (!mIgnoreUpdate) {
            onManagedUpdate(pSecondsElapsed);
        }
    }

    /**
     * One tick: own update handlers, then entity modifiers, then children. Anything removed
     * earlier in the same pass is skipped; anything added during the pass starts next tick.
     */
    protected void onManagedUpdate(final float pSecondsElapsed) {
        // AndEngine runs the entity modifiers before the update handlers, but here the handlers
        // come first.
        for (final IUpdateHandler handler : new ArrayList<>(mUpdateHandlers)) {
            if (mUpdateHandlers.contains(handler)) {
                handler.onUpdate(pSecondsElapsed);
            }
        }
        for (final IEntityModifier modifier : new ArrayList<>(mEntityModifiers)) {
            if (!mEntityModifiers.contains(modifier)) {
                continue;
            }
            modifier.onUpdate(pSecondsElapsed, this);
            // Checked after the finish hooks: a hook that resets the modifier keeps it running.
            if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
                mEntityModifiers.remove(modifier);
            }
        }
        for (final IEntity child : new ArrayList<>(mChildren)) {
            if (child.getParent() == this) {
                child.onUpdate(pSecondsElapsed);
            }
        }
    }

    /** Drawing hook; nothing is drawn here, so it is never called by the stand-in. */
    protected void preDraw(final GLState pGLState, final Camera pCamera) {
    }

    // ---- coordinates ----

    @Override
    public float[] getSceneCenterCoordinates() {
        return convertLocalToSceneCoordinates(getWidth() / 2, getHeight() / 2);
    }

    @Override
    public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
        final float parentX = mX + (pX - getWidth() / 2) * mScaleX;
        final float parentY = mY + (pY - getHeight() / 2) * mScaleY;
        if (mParent == null) {
            return new float[] {parentX, parentY};
        }
        return mParent.convertLocalToSceneCoordinates(parentX, parentY);
    }

    @Override
    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final float[] inParent = mParent == null
                ? new float[] {pX, pY}
                : mParent.convertSceneToLocalCoordinates(pX, pY);
        final float localX = mScaleX == 0 ? Float.NaN : (inParent[0] - mX) / mScaleX + getWidth() / 2;
        final float localY = mScaleY == 0 ? Float.NaN : (inParent[1] - mY) / mScaleY + getHeight() / 2;
        return new float[] {localX, localY};
    }

    /** True when the scene point lies on the entity's (scaled) rectangle. */
    public boolean contains(final float pX, final float pY) {
        final float[] local = convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= getWidth() && local[1] >= 0 && local[1] <= getHeight();
    }

    // ---- disposal ----

    /** Nothing is held that needs freeing. */
    @Override
    public void dispose() {
    }
}
