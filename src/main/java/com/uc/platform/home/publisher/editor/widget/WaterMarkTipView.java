/*
 * A dismissible watermark tip. It inflates its layout, finds the close icon and the open text, and
 * wraps each click handler in a ThrottledClickListener. Close hides the whole view, and open
 * forwards to a WaterMarkActionListener that the host registers through setActionListener.
 */
package com.uc.platform.home.publisher.editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;

public class WaterMarkTipView extends ConstraintLayout {

    private ImageView closeButton;
    private FakeBoldTextView openTextView;

    public interface WaterMarkActionListener {
        void onOpenWaterMark();
    }

    public WaterMarkTipView(@NonNull Context context) {
        this(context, null);
    }

    public WaterMarkTipView(@NonNull Context context,
        @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterMarkTipView(@NonNull Context context,
        @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext())
            .inflate(R.layout.publisher_editor_preview_watermark_tip_view_layout,
                this);
        // Both views must exist in the inflated layout, because the click listeners are set right
        // after these lookups.
        closeButton = findViewById(R.id.iv_publisher_editor_preview_watermark_tip_close);
        openTextView = findViewById(R.id.tv_publisher_editor_preview_watermark_tip_open);
        closeButton.setOnClickListener(new ThrottledClickListener(view -> hideTip(view)));
        openTextView.setOnClickListener(new ThrottledClickListener(view -> notifyOpenWaterMark(view)));
    }

    /**
     * This stays null until setActionListener is called, and taps on the open text are ignored in
     * the meantime.
     */
    private WaterMarkActionListener actionListener;

    public void setActionListener(@NonNull WaterMarkActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private void notifyOpenWaterMark(View view) {
        if (null != actionListener) {
            actionListener.onOpenWaterMark();
        }
    }

    /**
     * Only the visibility changes here. Nothing in this class makes the tip visible again, so the
     * host has to do that.
     */
    private void hideTip(View view) {
        setVisibility(GONE);
    }
}
