/*
 * Draws a loading spinner: a drawable rotated about its center, advancing 20 degrees every 30 ms
 * through a main-looper Handler while the view is attached to a window. Attaching starts the tick
 * loop, and detaching stops it and resets the angle. The measured size is the drawable's intrinsic
 * size. The string setters only store names; drawing uses the resource drawables loaded in the
 * constructor or a drawable passed to setRotateDrawable(Drawable).
 */
package com.uc.platform.account.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.uc.platform.account.R;
import com.uc.util.base.text.NumberParser;

public class RotateView extends View {
    /**
     * Degrees; grows by 20 per tick while attached and returns to 0 on detach.
     */
    private int rotationAngle;
    private String backgroundDrawableName;
    private Drawable rotateDrawable;
    private String rotateDrawableName;
    private int mWidth;
    private int mHeight;
    private boolean isRotating = false;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public final void handleMessage(Message msg) {
            // Removing pending ticks before resending keeps at most one queued, so one full turn
            // takes 18 ticks of 30 ms, about 540 ms.
            if (msg.what == 1000) {
                rotationAngle = rotationAngle + 20;
                invalidate();
                if (isRotating) {
                    mHandler.removeMessages(1000);
                    mHandler.sendEmptyMessageDelayed(1000, 30);
                }
            }
        }
    };

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The name fields are only defaults here; the drawables always come from the resources
        // loaded below.
        if (NumberParser.isEmpty(rotateDrawableName)) {
            rotateDrawableName = "hotresource_loading.png";
        }
        rotateDrawable = getContext().getResources().getDrawable(R.drawable.hotresource_loading);
        mWidth = rotateDrawable.getIntrinsicWidth();
        mHeight = rotateDrawable.getIntrinsicHeight();
        Rect rect = new Rect();
        rect.set(0, 0, mWidth, mHeight);
        rotateDrawable.setBounds(rect);

        if (NumberParser.isEmpty(backgroundDrawableName)) {
            backgroundDrawableName = "hotresource_loadbg.png";
        }
        setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.hotresource_loadbg));
    }

    /**
     * 设置要转圈的图片
     */
    public void setRotateDrawable(String drawable) {
        this.rotateDrawableName = drawable;
    }

    /**
     * Recomputes the size and bounds from the new drawable's intrinsic size; onMeasure reports
     * them on the next measure pass.
     */
    public void setRotateDrawable(Drawable drawable) {
        this.rotateDrawable = drawable;
        mWidth = this.rotateDrawable.getIntrinsicWidth();
        mHeight = this.rotateDrawable.getIntrinsicHeight();
        Rect rect = new Rect();
        rect.set(0, 0, mWidth, mHeight);
        this.rotateDrawable.setBounds(rect);
    }

    public void setBackgroundDrawable(String drawable) {
        this.backgroundDrawableName = drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs, so the layout size is the drawable's intrinsic size.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rotateDrawable != null) {
            canvas.save();
            // The float math keeps half pixels, e.g. a width of 25 gives a pivot of 12.5 rather
            // than 12.
            canvas.rotate(rotationAngle, mWidth * 1.0f / 2, mHeight * 1.0f / 2);
            rotateDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isRotating = true;
        // Clearing first stops a second attach from queuing a duplicate tick loop.
        mHandler.removeMessages(1000);
        mHandler.sendEmptyMessageDelayed(1000, 30);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isRotating = false;
        rotationAngle = 0;
        mHandler.removeMessages(1000);
    }
}
