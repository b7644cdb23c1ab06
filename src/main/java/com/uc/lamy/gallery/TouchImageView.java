package com.uc.lamy.gallery;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The gallery page's image: shows the picture fitted to the page and hands taps to the
 * double-tap listener set on it.
 */
public class TouchImageView extends ImageView {

    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector follow the rest of the gesture, so
                // taps and double taps reach the listener.
                return true;
            }
        });
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestureDetector.setOnDoubleTapListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not consume fall back to the view's own handling.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
