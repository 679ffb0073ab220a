/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): an entity with a
 * size that can be touched and tested for overlap with another entity.
 */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Shape extends Entity implements ITouchArea {
    private final VertexBufferObjectManager mVertexBufferObjectManager;

    protected Shape(final float pX, final float pY, final float pWidth, final float pHeight,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        mWidth = pWidth;
        mHeight = pHeight;
        mVertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    /** Sets the unscaled size; a negative width is kept as it is. */
    public void setSize(final float pWidth, final float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public void setWidth(final float pWidth) {
        mWidth = pWidth;
    }

    public void setHeight(final float pHeight) {
        mHeight = pHeight;
    }

    /** True when the two scene-space rectangles (scaled, rotation ignored) overlap or touch. */
    public boolean collidesWith(final IEntity pOther) {
        if (pOther == null) {
            return false;
        }
        final float[] a = sceneBounds(this);
        final float[] b = sceneBounds(pOther);
        // Rotation plays no part here, unlike AndEngine, whose check uses the rotated corners.
        return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
    }

    /** {minX, minY, maxX, maxY} of the entity's rectangle in scene coordinates. */
    private static float[] sceneBounds(final IEntity pEntity) {
        final float[] p = pEntity.convertLocalToSceneCoordinates(0, 0);
        final float[] q = pEntity.convertLocalToSceneCoordinates(pEntity.getWidth(), pEntity.getHeight());
        return new float[] {Math.min(p[0], q[0]), Math.min(p[1], q[1]), Math.max(p[0], q[0]), Math.max(p[1], q[1])};
    }

    /** Base reaction to a touch: none, and the touch is not consumed. */
    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        return false;
    }
}
