/*
 * Shows a single crop-ratio item as an icon above a label inside a ConstraintLayout. setRatioType
 * picks the string and drawable resources for a type and shows the plain icon. setSelected then
 * recolours the label and swaps in a tinted or plain copy of that same drawable. Because
 * setSelected relies on the resource that setRatioType chose, the type must be set first.
 */
package com.uc.platform.home.publisher.editor.clip.view.ratio;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.utils.DrawableUtils;

/**
 * 裁剪比例的自定义View
 */
public class RatioView extends ConstraintLayout {

    @SwitchRatioView.RatioType
    private int ratioType;
    /**
     * Remains 0 until setRatioType handles a known type, and setSelected treats 0 as a reason to
     * skip restyling.
     */
    private @DrawableRes int ratioDrawableRes;
    private @StringRes int ratioTextRes;

    private ImageView imageView;
    private TextView labelView;

    public RatioView(@NonNull Context context) {
        this(context, null);
    }

    public RatioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private RatioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr & 0);

        // Inflating with this view as root attaches the layout's children directly to it, so both
        // lookups find them once and keep them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.publisher_editor_clip_ratio_view_layout, this);
        imageView = view.findViewById(R.id.iv_publisher_editor_clip_ratio);
        labelView = view.findViewById(R.id.tv_publisher_editor_clip_ratio);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // With no ratio type set there is no icon to tint, so only the base selected state
        // changes.
        if (ratioDrawableRes == 0) {
            return;
        }
        Drawable drawable;
        if (selected) {
            labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow90));
            // A selected item shows both the label and the icon in yellow90, and the tint is
            // applied to the same resource that the unselected state loads.
            drawable = DrawableUtils.getTintedDrawable(
                    getResources(),
                    R.color.yellow90, ratioDrawableRes, null);
        } else {
            labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            drawable = ResourcesCompat.getDrawable(getResources(), ratioDrawableRes, null);
        }
        imageView.setImageDrawable(drawable);
    }

    /**
     * 设置裁剪比例图标+文案样式
     */
    public void setRatioType(@SwitchRatioView.RatioType int ratioType) {
        this.ratioType = ratioType;
        // Each of the six known types maps to its own string and drawable pair; any other value
        // leaves the previous resources in place.
        switch (this.ratioType) {
            case SwitchRatioView.ORIGIN:
                ratioTextRes = R.string.publisher_editor_clip_ratio_origin;
                ratioDrawableRes = R.drawable.publisher_editor_clip_ratio_origin_svg;
                break;
            case SwitchRatioView.ONE_BY_ONE:
                ratioTextRes = R.string.publisher_editor_clip_ratio_1_1;
                ratioDrawableRes = R.drawable.publisher_editor_clip_ratio_1_1_svg;
                break;
            case SwitchRatioView.FOUR_BY_THREE:
                ratioTextRes = R.string.publisher_editor_clip_ratio_4_3;
                ratioDrawableRes = R.drawable.publisher_editor_clip_ratio_4_3_svg;
                break;
            case SwitchRatioView.THREE_BY_FOUR:
                ratioTextRes = R.string.publisher_editor_clip_ratio_3_4;
                ratioDrawableRes = R.drawable.publisher_editor_clip_ratio_3_4_svg;
                break;
            case SwitchRatioView.SIXTEEN_BY_NINE:
                ratioTextRes = R.string.publisher_editor_clip_ratio_16_9;
                ratioDrawableRes = R.drawable.publisher_editor_clip_ratio_16_9_svg;
                break;
            case SwitchRatioView.NINE_BY_SIXTEEN:
                ratioTextRes = R.string.publisher_editor_clip_ratio_9_16;
                ratioDrawableRes = R.drawable.publisher_editor_clip_ratio_9_16_svg;
                break;
        }

        labelView.setText(ratioTextRes);
        // Always shows the untinted icon, so a selected item needs setSelected again afterwards to
        // get its tint back.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), ratioDrawableRes, null);
        imageView.setImageDrawable(drawable);
    }
}
