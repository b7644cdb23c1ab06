/*
 * Holds the state of a hot-discussion banner card: its data (special), its adapter, the views it
 * binds and the extra views it adds at run time. isActive and isCompact decide how the card shows
 * by checking the special's billboard items and its attach info. postShadow and postLottie each
 * keep one runnable, cancel any earlier post of it and post it again, so repeated calls leave one
 * pending task. That task replaces the shadow or animation view it added before. Both views go
 * into layout's parent, so nothing is added until layout has a parent.
 */
package com.uc.platform.home.feeds.ui.card.hot;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.AttachInfo;
import com.uc.platform.home.feeds.data.bean.BillboardInfosItem;
import com.uc.platform.home.feeds.data.bean.BillboardInfosItemDetail;
import com.uc.platform.home.feeds.data.bean.Special;
import com.uc.platform.home.topic.ui.ShadowDrawable;
import com.uc.platform.home.ui.RoundConstraintLayout;
import com.uc.util.base.thread.BackgroundExecutor;

import java.util.List;

public final class HotCardConfig {

    public HotDiscussionAdapter model;
    public Special special;
    public TextView titleView;
    public TextView descView;
    public TextView countView;
    /**
     * Anchor for the added views: showShadow and showLottie read its size and context and insert
     * into its parent.
     */
    public HotDiscussionLayout layout;
    public ImageView coverView;
    public Guideline guideline;
    public RoundConstraintLayout roundLayout;
    public ImageView shadowView;

    public boolean attached;

    /**
     * The banner card's hot part (BannerCardFactory.bind): the views above and below the card with
     * their posted tasks, the discussion view, and whether a refresh waits.
     */
    public View headerView;
    public Runnable headerRunnable;
    public View footerView;
    public Runnable footerRunnable;
    public View discussionView;
    public boolean pending;

    public boolean isActive() {
        return hasValidBillboards();
    }

    /**
     * Compact: the card shows the deploy's thumbnail, title and watch count beside the discussion.
     */
    public boolean isCompact() {
        return isDeployValid();
    }

    /**
     * Points discussionView at layout and shows it; with a null layout, discussionView also
     * becomes null and nothing is shown.
     */
    public void ensureDiscussionView() {
        discussionView = layout;
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops the model's articles and notifies the adapter of the change; a null model makes this a
     * no-op.
     */
    public void clearItems() {
        if (model != null) {
            model.articles = null;
            model.notifyDataSetChanged();
        }
    }
    /**
     * Animation view that showLottie last added; each run removes it from layout's parent before
     * adding a new one.
     */
    public LottieAnimationView lottieView;

    /**
     * Needs a special with enter text and a non-empty item list, and every item must be non-null.
     * Items with no billboards are skipped; for the others, the first billboard and its detail
     * must exist with a thumbnail and a title. Example: items [A without billboards, B whose first
     * detail has no title] give false at B, while [A without billboards] alone gives true.
     */
    public boolean hasValidBillboards() {
        if (special == null) {
            return false;
        }
        if (TextUtils.isEmpty(special.getEnterDesc())) {
            return false;
        }
        final List<Article> items = special.getItems();
        if (items == null || items.isEmpty()) {
            return false;
        }
        for (Article item : items) {
            if (item == null) {
                return false;
            }
            final List<BillboardInfosItem> boards = item.getBillboardInfos();
            if (boards == null || boards.isEmpty()) {
                continue;
            }
            // Only the first billboard of each item is checked; later ones may be incomplete.
            BillboardInfosItem billboardInfosItem = boards.get(0);
            if (billboardInfosItem == null) {
                return false;
            }
            BillboardInfosItemDetail detail = billboardInfosItem.getItem();
            if (detail == null) {
                return false;
            }
            String avatar = detail.getThumbnail();
            String title = detail.getTitle();
            if (TextUtils.isEmpty(avatar) || TextUtils.isEmpty(title)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when attach info exists with a non-empty thumbnail, title and url and a watch
     * count that is present; a count of 0 still passes, and only null fails.
     */
    public boolean isDeployValid() {
        if (special == null) {
            return false;
        }
        AttachInfo attachInfo = special.getAttachInfo();
        if (attachInfo == null) {
            return false;
        }
        PlatformLog.i("HotDiscussionModel", "checkDeployValid: attachInfo is " + attachInfo.toString());
        String imgUrl = attachInfo.getThumbnail();
        String actionTitle = attachInfo.getTitle();
        String jump = attachInfo.getUrl();
        Integer watchCnt = attachInfo.getWatchCnt();
        if (TextUtils.isEmpty(actionTitle) ||
            TextUtils.isEmpty(imgUrl) ||
            TextUtils.isEmpty(jump) ||
            watchCnt == null
        ) {
            return false;
        }
        return true;
    }

    /**
     * Static, so every card shares one value of this flag.
     */
    public static boolean sEnabled = false;

    /**
     * Built once and kept, so removeRunnable gets the same instance as the earlier post and can
     * cancel it.
     */
    public Runnable shadowTask;

    public void postShadow() {
        if (shadowTask == null) {
            shadowTask = () -> showShadow();
        }
        BackgroundExecutor.removeRunnable(shadowTask);
        BackgroundExecutor.post(2, shadowTask);
    }

    /**
     * Follows the same reuse rule as shadowTask, for showLottie.
     */
    public Runnable lottieTask;

    public void postLottie() {
        if (lottieTask == null) {
            lottieTask = () -> showLottie();
        }
        BackgroundExecutor.removeRunnable(lottieTask);
        BackgroundExecutor.post(2, lottieTask);
    }

    /**
     * Adds a looping animation from the topicBannerLottie assets as a d72 square, d04 from the
     * left, pinned to the parent's top-left corner (0 is ConstraintLayout's parent id). Returns
     * without adding anything while layout or its parent is missing.
     */
    private void showLottie() {
        if (layout == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent == null) {
            return;
        }
        if (lottieView != null) {
            parent.removeView(lottieView);
            lottieView = null;
        }
        lottieView = new LottieAnimationView(layout.getContext());
        lottieView.setAnimation("lottie/topicBannerLottie/data.json");
        lottieView.setImageAssetsFolder("lottie/topicBannerLottie/images/");
        lottieView.setRepeatCount(LottieDrawable.INFINITE);
        lottieView.playAnimation();
        int width = layout.getContext().getResources().getDimensionPixelOffset(R.dimen.d72);
        int spaceWidth = layout.getContext().getResources().getDimensionPixelOffset(R.dimen.d04);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, width);
        params.leftMargin = spaceWidth;
        params.startToStart = 0;
        params.topToTop = 0;
        parent.addView(lottieView, params);
    }

    /**
     * Adds an ImageView behind layout in its parent and gives it a shadow drawable. The view is
     * d08 wider on each side and d12 taller than layout, with a d12 top margin, and is pinned to
     * the parent's top, start and end. For example, a 300x200 layout with d08 = 8 and d12 = 12
     * gives a 316x212 view.
     */
    private void showShadow() {
        if (layout != null) {
            ViewGroup parent = (ViewGroup) layout.getParent();
            if (parent != null) {
                if (shadowView != null) {
                    parent.removeView(shadowView);
                    shadowView = null;
                }
                // Sizes are read when the task runs, so an unmeasured layout gives 0 and the view
                // is only as big as the shadow margins.
                int layoutWidth = layout.getWidth();
                int layoutHeight = layout.getHeight();
                shadowView = new ImageView(layout.getContext());
                final int shadowWidth = layout.getResources().getDimensionPixelOffset(R.dimen.d08);
                final int shadowHeight = layout.getResources().getDimensionPixelOffset(R.dimen.d12);
                final ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(layoutWidth + shadowWidth * 2, layoutHeight + shadowHeight);
                params.topMargin = shadowHeight;
                params.startToStart = 0;
                params.topToTop = 0;
                params.endToEnd = 0;
                shadowView.setLayoutParams(params);
                final int spaceWidth = layout.getResources().getDimensionPixelOffset(R.dimen.d04);
                shadowView.setPadding(spaceWidth, 0, spaceWidth, 0);
                // Index 0 puts the shadow first among the parent's children, so it is drawn
                // beneath layout.
                parent.addView(shadowView, 0);
            }
        }

        // When layout has no parent, an earlier shadow view, if there is one, is restyled;
        // otherwise the method stops here.
        if (layout == null || shadowView == null) {
            return;
        }
        // Uses corner radius d20 and blur radius d08 in the black09 color, shifted down by d04.
        ShadowDrawable.Builder builder = new ShadowDrawable.Builder();
        builder.mShapeRadius = layout.getResources().getDimensionPixelOffset(R.dimen.d20);
        builder.mShadowColor = ContextCompat.getColor(layout.getContext(), R.color.black09);
        builder.mShadowRadius = layout.getResources().getDimensionPixelOffset(R.dimen.d08);
        builder.mOffsetX = 0;
        builder.mOffsetY = layout.getResources().getDimensionPixelOffset(R.dimen.d04);
        ShadowDrawable shadow = builder.build();
        shadowView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(shadowView, shadow);
    }

}
