package com.uc.aloha.view.edit.sticker;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * The two-finger gesture state the sticker panel tracks (focus, span and angle, now and at the
 * previous event); the panel feeds it and it tells the listener the change since the previous
 * event.
 */
public class RotateScaleDetector {
    final Listener listener;
    final float spanSlop;
    final float mTouchSlopSquare;
    boolean inProgress;
    long eventTime;
    long prevEventTime;
    float focusX;
    float focusY;
    float prevFocusX;
    float prevFocusY;
    float initialFocusX;
    float initialFocusY;
    float initialSpan;
    float currSpan;
    float prevSpan;
    float currAngle;
    float prevAngle;

    public RotateScaleDetector(Context context, Listener listener) {
        this.listener = listener;
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The span has to move by twice the touch slop before it counts; the slop is also squared
        // so it can be compared with a squared distance.
        spanSlop = touchSlop * 2;
        mTouchSlopSquare = touchSlop * touchSlop;
    }

    /** The span's ratio to the previous one (1 when there was none). */
    public float getScale() {
        // A zero previous span would divide by zero, so it gives 1 instead. For example, spans 300
        // then 330 give 1.1.
        return prevSpan > 0 ? currSpan / prevSpan : 1f;
    }

    /** The angle turned since the previous event, in degrees. */
    public float getRotation() {
        // The difference is taken as it is, with no wrapping into a range.
        return currAngle - prevAngle;
    }

    public float getTranslationX() {
        return focusX - prevFocusX;
    }

    public float getTranslationY() {
        return focusY - prevFocusY;
    }

    /**
     * This is a class with empty defaults, so a caller overrides only the callbacks it needs.
     * Begin accepts the gesture unless it is overridden.
     */
    public static class Listener {
        public void onRotateScale(RotateScaleDetector detector) {
        }

        public void onTranslate(RotateScaleDetector detector) {
        }

        public boolean onRotateScaleBegin(RotateScaleDetector detector) {
            return true;
        }

        public void onRotateScaleEnd(RotateScaleDetector detector) {
        }
    }
}
