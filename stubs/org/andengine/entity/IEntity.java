/*
 * Stand-in for the AndEngine engine (not the real engine): a node of the scene tree. Positions are
 * the entity's centre in its parent's frame, y pointing up; a child's frame has its origin at the
 * parent's bottom-left corner, in the parent's unscaled units.
 */
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

public interface IEntity {
    float getX();

    float getY();

    void setX(float pX);

    void setY(float pY);

    void setPosition(float pX, float pY);

    /** Unscaled width. */
    float getWidth();

    /** Unscaled height. */
    float getHeight();

    float getScaleX();

    float getScaleY();

    void setScale(float pScale);

    void setScale(float pScaleX, float pScaleY);

    void setScaleX(float pScaleX);

    void setScaleY(float pScaleY);

    /** Rotation in degrees. */
    float getRotation();

    void setRotation(float pRotation);

    float getAlpha();

    void setAlpha(float pAlpha);

    void setColor(float pRed, float pGreen, float pBlue);

    void setColor(Color pColor);

    void setVisible(boolean pVisible);

    boolean isVisible();

    int getTag();

    void setTag(int pTag);

    void setZIndex(int pZIndex);

    /** Stable sort of the children by z-index, lowest first. */
    void sortChildren();

    IEntity getParent();

    /** Called by the tree when the entity is attached or detached; not for game code. */
    void setParent(IEntity pParent);

    void attachChild(IEntity pEntity);

    /** False (and nothing done) when the entity is not a child. */
    boolean detachChild(IEntity pEntity);

    void detachChildren();

    /** False (and nothing done) when there is no parent. */
    boolean detachSelf();

    void registerEntityModifier(IEntityModifier pEntityModifier);

    boolean unregisterEntityModifier(IEntityModifier pEntityModifier);

    void clearEntityModifiers();

    void registerUpdateHandler(IUpdateHandler pUpdateHandler);

    boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

    void clearUpdateHandlers();

    /** While true the entity, its handlers, modifiers and children are not updated. */
    void setIgnoreUpdate(boolean pIgnoreUpdate);

    /** One tick of the entity and its subtree. */
    void onUpdate(float pSecondsElapsed);

    /** The entity's centre in scene coordinates: {x, y}. */
    float[] getSceneCenterCoordinates();

    /** A point of the entity's own frame (origin bottom-left, unscaled) in scene coordinates. */
    float[] convertLocalToSceneCoordinates(float pX, float pY);

    /** A scene point in the entity's own frame (origin bottom-left, unscaled). */
    float[] convertSceneToLocalCoordinates(float pX, float pY);

    void setCullingEnabled(boolean pCullingEnabled);

    void dispose();
}
