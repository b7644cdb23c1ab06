/*
 * Shows a header (icon, title, input counter) above a bubble of description text, filled in by
 * setPublishActDescData. The bubble's four views are tied into one Group, so they show and hide
 * together. They fade in when the title area is tapped. They fade out when the bubble area is
 * tapped, or when a 6-second timer runs out after data arrives with show set. Both fades share the
 * mAnimating flag: their listeners set it at start and clear it at end, so taps during either fade
 * are ignored. updateInputCount works on its own and only restyles the counter.
 */
package com.uc.platform.home.publisher.publish.info.description;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.glide.GlideRequests;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.utils.DrawableUtils;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;
import com.uc.platform.home.topic.ui.ShadowDrawable;
import com.uc.util.base.thread.BackgroundExecutor;

public class PublishActDescView extends ConstraintLayout {
    private ImageView titleIcon;
    private FakeBoldTextView titleView;
    private FakeBoldTextView inputCountView;
    private View titleRect;

    private View contentRect;
    private ImageView contentShadow;
    private ImageView contentBackground;
    /**
     * Its visibility drives the shadow, background, text and close icon at once; contentRect is
     * not referenced, so it keeps receiving clicks while the bubble is hidden.
     */
    Group contentGroup;
    private TextView contentText;
    private ImageView contentCloseIcon;

    /**
     * Set by whichever fade is running and read by both entry points; volatile so a write on one
     * thread is seen by a read on another.
     */
    volatile boolean mAnimating;

    /**
     * Each animator set is built lazily on first use and then restarted on later calls, not
     * rebuilt.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    /**
     * Kept as one instance so BackgroundExecutor.removeRunnable can cancel the exact runnable
     * posted by an earlier call.
     */
    private Runnable hideRunnable;

    public PublishActDescView(@NonNull Context context) {
        this(context, null);
    }

    public PublishActDescView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishActDescView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.publisher_publish_act_desc_view_layout, this);

        titleIcon = findViewById(R.id.iv_publisher_publish_act_desc_title_icon);
        titleView = findViewById(R.id.tv_publisher_publish_act_desc_title);
        inputCountView = findViewById(R.id.tv_publisher_publish_act_input_count);
        titleRect = findViewById(R.id.view_publisher_publish_act_desc_title_rect);

        contentShadow = findViewById(R.id.iv_publisher_publish_act_desc_content_shadow);
        contentBackground = findViewById(R.id.iv_publisher_publish_act_desc_content_bg);
        contentText = findViewById(R.id.tv_publisher_publish_act_desc_content);
        contentCloseIcon = findViewById(R.id.iv_publisher_publish_act_desc_content_close);
        contentGroup = findViewById(R.id.group_publisher_publish_act_desc_content);
        contentRect = findViewById(R.id.view_publisher_publish_act_desc_content_rect);

        // Binds the Group to the four bubble views by id, so a single setVisibility on
        // contentGroup covers all of them.
        contentGroup.setReferencedIds(new int[]{
                R.id.iv_publisher_publish_act_desc_content_shadow,
                R.id.iv_publisher_publish_act_desc_content_bg,
                R.id.tv_publisher_publish_act_desc_content,
                R.id.iv_publisher_publish_act_desc_content_close
        });

        ShadowDrawable.Builder builder = new ShadowDrawable.Builder();
        builder.mShapeRadius = getResources().getDimensionPixelOffset(R.dimen.d14);
        builder.mShadowColor = ContextCompat.getColor(getContext(), R.color.black09);
        builder.mShadowRadius = getResources().getDimensionPixelOffset(R.dimen.d08);
        builder.mOffsetX = 0;
        builder.mOffsetY = 0;
        ShadowDrawable shadowDrawable = builder.build();
        // The shadow view renders on a software layer, with the ShadowDrawable as its background,
        // so the bubble gets a rounded, zero-offset shadow.
        contentShadow.setLayerType(LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(contentShadow, shadowDrawable);
        titleRect.setOnClickListener(new ThrottledClickListener(this::onTitleRectClick));

        contentRect.setOnClickListener(new ThrottledClickListener(this::onContentRectClick));
    }

    private void onContentRectClick(View v) {
        hideContent();
    }

    /**
     * Fades the bubble views from alpha 1 to 0 over 500 ms, then hides the Group; returns at once
     * if either fade is in progress.
     */
    private void hideContent() {
        if (mAnimating) {
            return;
        }
        if (hideAnimator == null) {
            hideAnimator = new AnimatorSet();
            hideAnimator.play(ObjectAnimator.ofFloat(contentBackground, View.ALPHA, 1F, 0F))
                    .with(ObjectAnimator.ofFloat(contentShadow, View.ALPHA, 1F, 0F))
                    .with(ObjectAnimator.ofFloat(contentText, View.ALPHA, 1F, 0F))
                    .with(ObjectAnimator.ofFloat(contentCloseIcon, View.ALPHA, 1F, 0F));
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mAnimating = false;
                    // Hiding the Group makes contentBackground GONE, which is the state
                    // onTitleRectClick needs before it will show the bubble again.
                    contentGroup.setVisibility(GONE);
                }
            });
            hideAnimator.setDuration(500);
        }
        // Always starts from alpha 1, even if the bubble is already hidden; in that case the Group
        // simply stays GONE at the end.
        hideAnimator.start();
    }

    private static void openLink(@NonNull PublishActivityData data, View view) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("url", data.linkUrl);
        new NavigationImpl().sendEvent("/fragment/web", bundle);
    }

    /**
     * Hidden but still taking space when count is 0; turns red only when count exceeds limit.
     */
    public final void updateInputCount(int count, int limit) {
        inputCountView.setVisibility(count == 0 ? INVISIBLE : VISIBLE);
        inputCountView.setTextColor(ContextCompat.getColor(getContext(),
                count > limit ? R.color.red : R.color.gray50));
        String countText;
        // With limit 500, a count of 449 shows "449", while 450 and above uses the formatted
        // string that includes both count and limit.
        if (count < limit - 50) {
            countText = String.valueOf(count);
        } else {
            countText = getResources().getString(R.string.publisher_publish_text_count, count, limit);
        }
        inputCountView.setText(countText);

        // The text size is set only below the limit; at or over it, whatever size the view already
        // had is kept.
        if (count < limit) {
            inputCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.d12));
        }
    }

    /**
     * Null data hides the whole view. Otherwise it loads the icon, sets the title, builds the
     * bubble text and either schedules an auto-hide or hides the bubble at once.
     */
    public void setPublishActDescData(@Nullable PublishActivityData data) {
        if (data == null) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        String icon = data.descIcon;
        // With an empty icon, no load is made and titleIcon keeps whatever image it already had.
        if (!TextUtils.isEmpty(icon)) {
            ((RequestBuilder) ((GlideRequests) Glide.with(titleIcon))
                    .load(icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate())
                    .into(titleIcon);
        }

        String title = data.descTitle;
        titleView.setText(title);

        String[] descriptions = data.descContent;
        StringBuilder descriptionBuilder = new StringBuilder();
        if (descriptions != null) {
            // Joins the entries with a fullwidth semicolon between them, none after the last:
            // {"a","b","c"} becomes "a；b；c", and a null array gives empty text.
            for (int i = 0; i < descriptions.length; i++) {
                descriptionBuilder.append(descriptions[i]);
                if (i < descriptions.length - 1) {
                    descriptionBuilder.append("\uFF1B");
                }
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(descriptionBuilder.toString());
        // The orange trailing part and the link click are added only when both linkUrl and bgImage
        // are non-empty.
        if (!TextUtils.isEmpty(data.linkUrl) && !TextUtils.isEmpty(data.bgImage)) {
            builder.append(data.bgImage);
            // The span covers exactly the just-appended bgImage text, found by subtracting its
            // length from the builder's length.
            builder.setSpan(
                    new ForegroundColorSpan(getContext().getColor(R.color.orange)),
                    builder.length() - data.bgImage.length(),
                    builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // This space is a placeholder that the ImageSpan below draws over, so the arrow icon
            // sits right after the orange text.
            builder.append(" ");
            Drawable drawable = DrawableUtils.getTintedDrawable(getResources(), R.color.orange, R.drawable.act_tip_forward_svg, null);
            if (drawable != null) {
                // An ImageSpan needs drawable bounds; the drawable's minimum size is used so the
                // icon is drawn at that size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), builder.length() - 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            contentText.setOnClickListener(v -> {
                openLink(data, v);
            });
        }
        contentText.setText(builder);

        // Removing before posting means repeated calls restart the 6000 ms countdown instead of
        // queuing several hides.
        if (data.show) {
            if (hideRunnable == null) {
                hideRunnable = this::hideContent;
            }
            BackgroundExecutor.removeRunnable(hideRunnable);
            BackgroundExecutor.postDelayed(2, hideRunnable, 6000);
        } else {
            // With show false, the bubble is hidden immediately with no fade.
            contentGroup.setVisibility(GONE);
        }
    }

    /**
     * Ignores the tap while the bubble is visible (judged by contentBackground) or while a fade
     * runs; otherwise fades the four views from 0 to 1 over 500 ms.
     */
    private void onTitleRectClick(View v) {
        if (contentBackground.getVisibility() == VISIBLE || mAnimating) {
            return;
        }
        if (showAnimator == null) {
            showAnimator = new AnimatorSet();
            showAnimator.play(ObjectAnimator.ofFloat(contentBackground, View.ALPHA, 0F, 1F))
                    .with(ObjectAnimator.ofFloat(contentShadow, View.ALPHA, 0F, 1F))
                    .with(ObjectAnimator.ofFloat(contentText, View.ALPHA, 0F, 1F))
                    .with(ObjectAnimator.ofFloat(contentCloseIcon, View.ALPHA, 0F, 1F));
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mAnimating = true;
                    // The Group becomes visible only once the fade starts and alphas are at 0, so
                    // the bubble appears without a flash at full opacity.
                    contentGroup.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mAnimating = false;
                }
            });
            showAnimator.setDuration(500);
        }
        showAnimator.start();
    }
}
