/*
 * Compound view for a toolbar formatting button: an icon over a rounded background that is shown
 * only while the view is selected. An outline provider clips the background image to a rounded
 * rectangle, and setSelected keeps the background's visibility in step with the selected state.
 */
package com.uc.platform.home.publisher.faq.toolbar;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.home.R;

public class PublishFaqToolbarOperateView extends ConstraintLayout {

    private ImageView backgroundView;
    private ImageView iconView;

    public PublishFaqToolbarOperateView(@NonNull Context context) {
        this(context, null);
    }

    public PublishFaqToolbarOperateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishFaqToolbarOperateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.publish_faq_toolbar_operate_view_layout, this);
        backgroundView = findViewById(R.id.iv_publisher_faq_operate_bg);
        iconView = findViewById(R.id.iv_publisher_faq_operate);

        // Read once in whole pixels and captured by the outline provider below.
        final int radius = getResources().getDimensionPixelOffset(R.dimen.d06);
        backgroundView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The background's current size is read each time the outline is requested, so the
                // rounded rectangle follows the view's size rather than a size fixed at
                // construction.
                outline.setRoundRect(0, 0, backgroundView.getWidth(), backgroundView.getHeight(), radius);
            }
        });
        // Without clipping, the outline would only shape shadows; this makes the background image
        // itself take the rounded corners.
        backgroundView.setClipToOutline(true);
    }

    public void setIcon(@DrawableRes int resId) {
        iconView.setBackgroundResource(resId);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // INVISIBLE rather than GONE keeps the background's space in the layout, so toggling
        // selection doesn't change the layout.
        backgroundView.setVisibility(selected ? VISIBLE : INVISIBLE);
    }
}
