/*
 * Zooms a photo by pinch and pans it while zoomed, keeping its own zoom in a matrix laid over a
 * fit-center base matrix. At or below the resting scale the view falls back to FIT_CENTER, and
 * one-finger moves become drag offsets for the listener instead. onTouchEvent feeds every event to
 * the ScaleGestureDetector first, then tracks down, move and up itself, with scale, zoomMatrix and
 * the saved positions carrying state between events.
 */
package com.uc.platform.home.picture.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * A photo that can be pinched between the scales' limits and panned while zoomed; at its resting
 * scale a one-finger drag is handed to the drag listener (offset from the touch-down point), and
 * its release to onDragEnd.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Public and mutable: onScale and onTouchEvent read these limits on every event, so a change
     * takes effect on the next pinch or move.
     */
    public final PhotoViewScales scales = new PhotoViewScales();

    private final ScaleGestureDetector scaleDetector;
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Kept beside zoomMatrix so the limits can be checked without reading the matrix back; after
     * each pinch it lies within minScale to maxScale.
     */
    private float scale = 1.0f;
    private DragCallback dragListener;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public PhotoView(@NonNull Context context) {
        this(context, null);
    }

    public PhotoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The clamped target is turned into a relative factor: with scale 2.5, a pinch
                // factor of 1.6 and maxScale 3, the target is 3 and the matrix is scaled by 1.2
                // about the focus point.
                float target = Math.max(scales.minScale, Math.min(scales.maxScale, scale * detector.getScaleFactor()));
                float factor = target / scale;
                scale = target;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyZoom();
                return true;
            }
        });
    }

    public void setOnViewDragListener(DragCallback listener) {
        this.dragListener = listener;
    }

    /**
     * The current zoom, 1 at the resting fit.
     */
    public float getScale() {
        return scale;
    }

    private void applyZoom() {
        // At or below normalScale the zoom and pan are dropped, so a photo pinched back to rest
        // keeps no leftover offset.
        if (scale <= scales.normalScale) {
            zoomMatrix.reset();
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        setScaleType(ScaleType.MATRIX);
        // MATRIX scale type ignores FIT_CENTER, so the fit is rebuilt by hand each time and the
        // zoom is applied after it, in view coordinates. Without a drawable or a laid-out size,
        // the zoom alone is used.
        Matrix fit = new Matrix();
        if (getDrawable() != null && getWidth() > 0 && getHeight() > 0) {
            float dw = getDrawable().getIntrinsicWidth();
            float dh = getDrawable().getIntrinsicHeight();
            if (dw > 0 && dh > 0) {
                // For a 1000x500 image in a 500x500 view, s is 0.5 and the image is moved down by
                // 125 to centre it.
                float s = Math.min(getWidth() / dw, getHeight() / dh);
                fit.setScale(s, s);
                fit.postTranslate((getWidth() - dw * s) / 2, (getHeight() - dh * s) / 2);
            }
        }
        fit.postConcat(zoomMatrix);
        setImageMatrix(fit);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector must see every event, down and up included, to follow a pinch.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates do not change when this view is moved or scaled, so drag
                // offsets stay relative to where the finger went down.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with a second finger or during a pinch neither pans nor drags, and lastX
                // and lastY are not updated for it.
                if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
                    break;
                }
                if (scale > scales.normalScale) {
                    // Zoomed in: the finger pans the photo.
                    zoomMatrix.postTranslate(event.getRawX() - lastX, event.getRawY() - lastY);
                    applyZoom();
                } else if (dragListener != null) {
                    dragging = true;
                    // The offset is from the touch-down point, not the last move: a finger that
                    // went down at y 400 and is now at 520 reports 120.
                    dragListener.onDrag(event.getRawX() - downX, event.getRawY() - downY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onDragEnd follows only a drag that reached the listener, not a pan or a tap.
                if (dragging && dragListener != null) {
                    dragListener.onDragEnd();
                }
                dragging = false;
                break;
            default:
                break;
        }
        // Consuming every event keeps the later moves and the up coming to this view.
        return true;
    }
}
