/*
 * Stand-in for the AndEngine engine (not the real engine; it draws nothing): the view the game is
 * shown in. It draws nothing; its touches go to the engine. The view's pixels are mapped onto the
 * camera's visible rectangle, y up:
 *   x = camera left   + px / viewWidth * cameraWidth
 *   y = camera bottom + (viewHeight - py) / viewHeight * cameraHeight
 * (a view not laid out yet counts as being the camera's size).
 */
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

/**
 * Extends a plain View in this stub, unlike AndEngine, whose render view is a GLSurfaceView.
 */
public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(final Context pContext) {
        super(pContext);
    }

    public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    /** The engine that gets this view's touches. */
    public void setEngine(final Engine pEngine) {
        mEngine = pEngine;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {
        final Engine engine = mEngine;
        if (engine == null || engine.getCamera() == null) {
            return false;
        }
        final int masked = pMotionEvent.getActionMasked();
        switch (masked) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                dispatch(engine, pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                dispatch(engine, pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
                    dispatch(engine, pMotionEvent, i, TouchEvent.ACTION_MOVE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
                    dispatch(engine, pMotionEvent, i, TouchEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_OUTSIDE:
                dispatch(engine, pMotionEvent, 0, TouchEvent.ACTION_OUTSIDE);
                break;
            default:
                return false;
        }
        return true;
    }

    private void dispatch(final Engine pEngine, final MotionEvent pMotionEvent, final int pPointerIndex,
            final int pAction) {
        final Camera camera = pEngine.getCamera();
        final float viewWidth = getWidth() > 0 ? getWidth() : camera.getWidth();
        final float viewHeight = getHeight() > 0 ? getHeight() : camera.getHeight();
        final float px = pMotionEvent.getX(pPointerIndex);
        final float py = pMotionEvent.getY(pPointerIndex);
        final float x = camera.getXMin() + px / viewWidth * camera.getWidth();
        final float y = camera.getYMin() + (viewHeight - py) / viewHeight * camera.getHeight();
        pEngine.onTouchEvent(new TouchEvent(pAction, x, y, pMotionEvent.getPointerId(pPointerIndex)));
    }
}
