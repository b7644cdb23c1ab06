/*
 * Image view whose only change from AppCompatImageView is that drawing failures are printed rather
 * than thrown.
 */
package com.uc.platform.home.publisher.editor.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class PreviewImageView extends AppCompatImageView {
    public PreviewImageView(Context context) {
        super(context);
    }

    public PreviewImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception from the normal draw, such as Canvas rejecting a recycled bitmap, is
        // caught and printed, so it does not propagate out of the draw pass.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
