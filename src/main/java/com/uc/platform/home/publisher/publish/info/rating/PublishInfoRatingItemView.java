/*
 * Shows one rating option from an inflated layout and redraws its background, icon, label and
 * label color whenever its selected state changes. The data must be supplied through
 * setRattingData first, because setSelected changes nothing else while ratingData is null.
 * Selecting the option plays its Lottie animation once and hides the animation view when it ends
 * or is cancelled. Deselecting it stops the animation and hides the view.
 */
package com.uc.platform.home.publisher.publish.info.rating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.uc.platform.home.R;

public class PublishInfoRatingItemView extends ConstraintLayout {

    /**
     * Stays null until setRattingData is called; until then setSelected only updates the base View
     * state.
     */
    private PublishInfoRatingData     ratingData;

    // 背景
    private ImageView                 backgroundView;

    // 图标
    private ImageView                 iconView;

    // lottie
    LottieAnimationView               lottieView;

    // 标题
    private TextView                  labelView;

    public PublishInfoRatingItemView(@NonNull final Context context) {
        this(context, null);
    }

    public PublishInfoRatingItemView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishInfoRatingItemView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view itself, so initViews can find the child views by id
        // immediately afterwards.
        LayoutInflater.from(getContext()).inflate(R.layout.publisher_publish_info_rating_item_view_layout, this);

        initViews();
    }

    private void initViews() {
        backgroundView = findViewById(R.id.iv_publisher_publish_info_rating_item_bg);
        iconView = findViewById(R.id.iv_publisher_publish_info_rating_item_icon);
        lottieView = findViewById(R.id.lottie_publisher_publish_info_rating_item);
        labelView = findViewById(R.id.tv_publisher_publish_info_rating_item);
    }

    /**
     * Stores the data and forces an unselected redraw, so the icon and label are filled at once
     * and any running animation is cancelled.
     */
    public void setRattingData(@NonNull final PublishInfoRatingData ratingData) {
        this.ratingData = ratingData;
        setSelected(false);
    }

    @Override
    public void setSelected(final boolean selected) {
        // The base state is set before the null check, so isSelected() matches the call even when
        // no data is bound.
        super.setSelected(selected);
        if (null == ratingData) {
            return;
        }

        backgroundView.setSelected(selected);
        // The icon is applied as a background, not as an image source; for example, the BAD item
        // uses its selected drawable when selected is true.
        iconView.setBackgroundResource(selected ? ratingData.selectedIconRes : ratingData.unselectedIconRes);
        labelView.setText(ratingData.text);
        labelView.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.white : R.color.gray80));

        // 播放动画
        if (selected && ratingData != null) {
            final String animationPath = ratingData.animationPath;
            if (!TextUtils.isEmpty(animationPath)) {
                // 显示动画
                if (lottieView.getVisibility() != VISIBLE) {
                    lottieView.setVisibility(VISIBLE);
                }
                // Loads the animation JSON by asset path. The image folder is set only when it is
                // non-empty.
                lottieView.setAnimation(animationPath);
                String imageFolder = ratingData.imageFolder;
                if (!TextUtils.isEmpty(imageFolder)) {
                    lottieView.setImageAssetsFolder(imageFolder);
                }
                // On both end and cancel the view is hidden and every listener, including this
                // one, is removed, so each selection starts with only the listener it adds.
                lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        lottieView.setVisibility(INVISIBLE);
                        lottieView.removeAllAnimatorListeners();
                    }

                    @Override
                    public final void onAnimationCancel(final Animator animation) {
                        super.onAnimationCancel(animation);
                        lottieView.setVisibility(INVISIBLE);
                        lottieView.removeAllAnimatorListeners();
                    }
                });

                lottieView.playAnimation();
            }
        } else {
            // Covers deselection: any running animation is stopped and the view is hidden.
            lottieView.cancelAnimation();
            lottieView.setVisibility(View.INVISIBLE);
        }

    }
}
