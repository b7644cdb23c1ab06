/*
 * Drives a feed banner card that folds and unfolds a three-row hot-discussion list. The
 * constructor finds the card's views, builds the list adapter, wires clicks and the exposure
 * callback, and defers creation of a shadow view placed behind the card. bindSpecial stores each
 * new Special, queues a size recalculation and feeds the adapter. Then, depending on refresh
 * timestamps kept in DataStore, it schedules an expand or collapse after 300 ms. expand and
 * collapse animate the card's height and alphas, toggle the content, frame, shadow and "more"
 * views, and hold mAnimating so taps on the action button are ignored mid-animation; the list's
 * visibility serves as the expanded state throughout.
 */
package com.uc.platform.home.feeds.ui.card.hot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.home.AppResourceIds;
import com.uc.platform.home.databinding.FeedsBannerCardBindingImpl;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.RecomItemsInfo;
import com.uc.platform.home.feeds.data.bean.Special;
import com.uc.platform.home.feeds.ui.util.DateUtils;
import com.uc.platform.home.publisher.editor.clip.view.ClickListenerWrapper;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;
import com.uc.platform.home.topic.ui.RoundRecShadow;
import com.uc.push.util.ThreadManager;
import com.uc.sdk.cms.CMSService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HotDiscussionModel {

    /**
     * Root of the card; every other view is looked up inside it, and when it is missing the
     * constructor stops early, leaving all other views null.
     */
    private final HotDiscussionLayout cardLayout;
    private ImageView gradientView;
    private ImageView actionBackground;
    private FakeBoldTextView actionText;
    private ImageView actionIcon;
    private RecyclerView recyclerView;
    private Group contentGroup;
    private TextView moreText;
    private ImageView moreIcon;
    private Group moreGroup;
    private ImageView frameView;
    private ImageView shadowView;
    private HotDiscussionAdapter adapter;
    /**
     * Pixel heights recomputed by updateLayoutSizes from the current Special: the list's own
     * height, the card's expanded height and the shadow's expanded height.
     */
    private int listHeight;
    private int expandedHeight;
    private int shadowHeight;
    /**
     * True when the previous bind fell in the same year, day and hour as this one; recomputed by
     * recordRefreshTime at the start of every bind.
     */
    private boolean refreshedToday;

    /**
     * Last Special bound; compared by toString() with each new one to skip redundant rebinding.
     */
    private Special special;

    public HotDiscussionModel(@NonNull FeedsBannerCardBindingImpl binding) {
        cardLayout = binding.getRoot().findViewById(AppResourceIds.id.banner_card_hot_discussion_layout);
        if (cardLayout == null) {
            return;
        }
        // 初始化视图
        gradientView = cardLayout.findViewById(AppResourceIds.id.iv_banner_card_hot_discussion_gradient);
        actionBackground = cardLayout.findViewById(AppResourceIds.id.iv_banner_card_hot_discussion_action_bg);
        actionText = cardLayout.findViewById(AppResourceIds.id.tv_banner_card_hot_discussion_action);
        actionIcon = cardLayout.findViewById(AppResourceIds.id.iv_banner_card_hot_discussion_action);
        recyclerView = cardLayout.findViewById(AppResourceIds.id.rv_banner_card_hot_discussion);
        contentGroup = cardLayout.findViewById(AppResourceIds.id.group_banner_card_hot_discussion_content);
        moreText = cardLayout.findViewById(AppResourceIds.id.tv_banner_card_hot_discussion_more);
        moreIcon = cardLayout.findViewById(AppResourceIds.id.iv_banner_card_hot_discussion_more);
        moreGroup = cardLayout.findViewById(AppResourceIds.id.group_banner_card_hot_discussion_more);
        frameView = cardLayout.findViewById(AppResourceIds.id.iv_banner_card_hot_discussion_frame);
        // addShadowView reads the card's width and height, which are zero until the card has been
        // laid out, so it is queued through ThreadManager instead of run inline; shadowView is
        // assigned only when it runs.
        ThreadManager.post(2, this::addShadowView);

        // 设置 group
        contentGroup.setReferencedIds(new int[]{
                AppResourceIds.id.iv_banner_card_hot_discussion_gradient,
                AppResourceIds.id.rv_banner_card_hot_discussion
        });
        // A Group gives the views it references one shared visibility: the gradient and list in
        // the group above, the "more" text and icon here, so toggling a Group shows or hides both
        // of its members.
        moreGroup.setReferencedIds(new int[]{
                AppResourceIds.id.tv_banner_card_hot_discussion_more,
                AppResourceIds.id.iv_banner_card_hot_discussion_more
        });

        // 初始化列表
        LinearLayoutManager layoutManage = new LinearLayoutManager(cardLayout.getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new HotDiscussionAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManage);
        recyclerView.setHasFixedSize(true);
        // With no item animator, replacing the three articles redraws the rows at once instead of
        // animating the change.
        recyclerView.setItemAnimator(null);

        // 初始化事件
        cardLayout.setExpoListener(this::reportExposure);
        actionBackground.setOnClickListener(new ClickListenerWrapper(this::onActionClick));
        moreText.setOnClickListener(new ClickListenerWrapper(this::onMoreTextClick));
        moreIcon.setOnClickListener(new ClickListenerWrapper(this::onMoreIconClick));

        // Any CMS value other than "0", with "0" as the default, enables the "more" entry; the
        // field's own initializer runs before the constructor body, so the value set here is kept.
        hasMoreTopic = !TextUtils.equals(CMSService.getInstance().getParamConfig("hot_banner_more_topic", "0"), "0");
    }

    /**
     * 绑定数据
     */
    public void bindSpecial(@NonNull Special newSpecial) {
        // Runs on every bind, even with unchanged data, so the timestamps and refreshedToday that
        // decide the expand or collapse below are always current.
        recordRefreshTime();
        boolean shouldUpdate = true;
        if (special != null) {
            // Equal toString() output is treated as the same data; the adapter and layout are then
            // left alone and only the expand or collapse decision runs.
            shouldUpdate = !TextUtils.equals(special.toString(), newSpecial.toString());
        }
        if (shouldUpdate) {
            // New data may bring a new "more" entry exposure, so the once-per-data flag is
            // cleared.
            if (topicExposed) {
                topicExposed = false;
            }
            special = newSpecial;
            List<Article> articles = special.getItems();
            // Fewer than three articles returns before the layout, adapter and expand or collapse
            // steps, yet special already holds the new value, so an identical later bind goes
            // straight to the expand or collapse step.
            if (articles == null || articles.isEmpty() || articles.size() < 3) {
                return;
            }
            postUpdateLayout();
            if (adapter != null) {
                // Only the first three articles are shown; subList returns a view backed by the
                // Special's list rather than a copy.
                adapter.setArticles(articles.subList(0, 3));
            }
        }

        // Worked timeline: a first bind at 10:05:00 stores 10:05:00 as the first refresh and
        // expands; at 10:05:30 it is the same hour but only 30 s later, so a folded card still
        // expands; at 10:06:30 the gap is 90 s and a visible list collapses; at 11:00:10 the hour
        // has changed, the first-refresh time resets and the card expands again.
        if (!shouldAutoExpand()) {
            if (recyclerView.getVisibility() != View.VISIBLE) {
                ThreadManager.postDelayed(2, this::expand, 300);
            }
            refreshedToday = true;
        } else if (recyclerView.getVisibility() == View.VISIBLE) {
            ThreadManager.postDelayed(2, this::collapse, 300);
        }
    }

    /**
     * Sets refreshedToday by comparing the stored previous refresh with now on year, day and hour
     * as DateUtils reports them, then saves now as the latest refresh; when they differ, or
     * nothing was stored, now also becomes the first-refresh time that shouldAutoExpand measures
     * from.
     */
    private void recordRefreshTime() {
        String refreshTime = com.uc.platform.home.operations.DataStore.getData("home_refresh_time");
        long now = System.currentTimeMillis();
        if (!TextUtils.isEmpty(refreshTime)) {
            long prevTime = Long.parseLong(refreshTime);
            int y1 = DateUtils.getYear(prevTime);
            int d1 = DateUtils.getDay(prevTime);
            int h1 = DateUtils.getHour(prevTime);
            int y2 = DateUtils.getYear(now);
            int d2 = DateUtils.getDay(now);
            int h2 = DateUtils.getHour(now);
            refreshedToday = (y1 == y2 && d1 == d2 && h1 == h2);
        } else {
            refreshedToday = false;
        }
        com.uc.platform.home.operations.DataStore.putData("home_refresh_time", String.valueOf(now));
        if (!refreshedToday) {
            com.uc.platform.home.operations.DataStore.putData("home_first_refresh_time", String.valueOf(now));
        }
    }

    /**
     * Returns true only when this bind falls in the same hour as the previous one and more than
     * 60000 ms have passed since that streak's first refresh; a missing first-refresh value yields
     * false. In bindSpecial, true leads to a collapse and false to an expand.
     */
    private boolean shouldAutoExpand() {
        if (!refreshedToday) {
            return false;
        }

        String firstRefreshTime = com.uc.platform.home.operations.DataStore.getData("home_first_refresh_time");
        if (TextUtils.isEmpty(firstRefreshTime)) {
            return false;
        }
        long timestamp = Long.parseLong(firstRefreshTime);
        return System.currentTimeMillis() - timestamp > 60 * 1000;
    }

    private void onMoreTextClick(View view) {
        openTopicCenter();
    }

    private void onMoreIconClick(View view) {
        openTopicCenter();
    }

    private void postUpdateLayout() {
        // Queued through ThreadManager rather than run inline; updateLayoutSizes reads special
        // itself, so it uses whichever Special is current when it runs.
        ThreadManager.post(2, this::updateLayoutSizes);
    }

    /**
     * Returns without changing sizes when there is no Special, no articles or a null first
     * article, keeping the previous heights.
     */
    private void updateLayoutSizes() {
        if (special == null) {
            return;
        }
        List<Article> articles = special.getItems();
        if (articles == null || articles.isEmpty()) {
            return;
        }

        Article firstArticle = articles.get(0);
        if (firstArticle == null) {
            return;
        }

        boolean threeCard = false;
        RecomItemsInfo recomItemsInfo = firstArticle.getRecomItemsInfo();
        if (recomItemsInfo != null) {
            // Only the first article's RecomItemsInfo decides the layout: three or more
            // recommended items select the taller three-card sizes, d166 instead of d114 for the
            // list.
            threeCard = recomItemsInfo.getItems() != null && recomItemsInfo.getItems().size() >= 3;
        }

        // 更新高度
        listHeight = threeCard ?
                cardLayout.getResources().getDimensionPixelOffset(AppResourceIds.dimen.d166) :
                cardLayout.getResources().getDimensionPixelOffset(AppResourceIds.dimen.d114);
        // Four cases: the more entry with three cards uses d240 for the card and d252 for the
        // shadow, the more entry alone d188 and d200, three cards alone d208 and d220, and neither
        // d156 and d168.
        expandedHeight = hasMoreTopic && threeCard ?
                cardLayout.getResources().getDimensionPixelOffset(AppResourceIds.dimen.d240) :
                hasMoreTopic ? cardLayout.getResources().getDimensionPixelOffset(AppResourceIds.dimen.d188) :
                        threeCard ? cardLayout.getResources().getDimensionPixelOffset(AppResourceIds.dimen.d208) :
                                cardLayout.getResources().getDimensionPixelOffset(AppResourceIds.dimen.d156);
        // Applied now only when expanded; a folded card keeps its collapsed height, and expand
        // later animates to expandedHeight.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            setViewHeight(cardLayout, expandedHeight);
        }
        shadowHeight = hasMoreTopic && threeCard ?
                cardLayout.getResources().getDimensionPixelOffset(AppResourceIds.dimen.d252) :
                hasMoreTopic ? cardLayout.getResources().getDimensionPixelOffset(AppResourceIds.dimen.d200) :
                        threeCard ? cardLayout.getResources().getDimensionPixelOffset(AppResourceIds.dimen.d220) :
                                cardLayout.getResources().getDimensionPixelOffset(AppResourceIds.dimen.d168);
        // A hidden shadow likewise keeps its size; expand animates it to shadowHeight.
        if (shadowView.getVisibility() == View.VISIBLE) {
            setViewHeight(shadowView, shadowHeight);
        }
    }

    /**
     * Writes the height only when it differs, so repeated calls trigger no extra layout; a view
     * without layout params is left untouched.
     */
    private static void setViewHeight(@NonNull View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }

        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * 曝光上报
     */
    private void reportExposure() {
        // Rows are counted only while the list is visible; a folded card reports nothing.
        if (!isExpanded()) {
            return;
        }
        List<com.uc.platform.home.stat.ExposureItem> itemExposures = new ArrayList<>();
        List<Article> articles = adapter.articles;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View itemView = recyclerView.getChildAt(i);
            Rect visibleRect = new Rect();
            boolean visible = itemView.getGlobalVisibleRect(visibleRect);
            // A row counts as seen when at least half its width and half its height are on screen:
            // a 200 px tall row with 120 px visible qualifies, and with 80 px it does not.
            if (visible && visibleRect.width() >= itemView.getWidth() * 0.5f && visibleRect.height() >= itemView.getHeight() * 0.5f) {
                int pos = recyclerView.getChildAdapterPosition(itemView);
                if (pos >= 0 && pos < articles.size()) {
                    Article article = articles.get(pos);
                    // The hasExpo flag on the Article makes each article report once, even across
                    // repeated exposure callbacks.
                    if (!article.getHasExpo()) {
                        itemExposures.add(new com.uc.platform.home.stat.ExposureItem(pos, article));
                        article.setHasExpo(true);
                    }
                }
            }
        }

        // The "more" entry uses the same half-visible test and is reported once per bound Special
        // via topicExposed, which bindSpecial clears on new data.
        if (moreGroup.getVisibility() == View.VISIBLE && !topicExposed) {
            Rect visibleRect = new Rect();
            boolean visible = moreText.getGlobalVisibleRect(visibleRect);
            if (visible && visibleRect.width() >= moreText.getWidth() * 0.5f && visibleRect.height() >= moreText.getHeight() * 0.5f) {
                Article article = new Article();
                article.setTitle("更多热议");
                // Position 3 follows the three rows at 0 to 2; a fresh Article carries only the
                // label, the same text openTopicCenter sends as topic_title.
                itemExposures.add(new com.uc.platform.home.stat.ExposureItem(3, article));
                topicExposed = true;
            }
        }
        // Nothing is sent when no new item qualified.
        if (!itemExposures.isEmpty()) {
            com.uc.platform.home.stat.StatHelper.statExposure(itemExposures);
        }
    }

    /**
     * Only the list's visibility, switched through contentGroup, defines the expanded state; the
     * card height plays no part.
     */
    private boolean isExpanded() {
        return recyclerView.getVisibility() == View.VISIBLE;
    }

    private void expand() {
        // Views are made visible before the animators start so they fade in from alpha 0; the
        // frame is hidden at once while the content grows.
        setShadowVisible(true);
        updateActionStyle(true);
        setContentVisible(true);
        setFrameVisible(false);
        updateMoreVisibility(true);

        AnimatorSet set = new AnimatorSet();
        // Card and shadow both start from the card's current measured height; ViewWrapper exposes
        // a height property that ObjectAnimator drives by calling setHeight through reflection.
        set.play(ObjectAnimator.ofInt(new ViewWrapper(cardLayout), "height", cardLayout.getHeight(), expandedHeight))
                .with(ObjectAnimator.ofInt(new ViewWrapper(shadowView), "height", cardLayout.getHeight(), shadowHeight))
                .with(ObjectAnimator.ofFloat(shadowView, View.ALPHA, 0f, 1f))
                .with(ObjectAnimator.ofFloat(gradientView, View.ALPHA, 0f, 1f))
                .with(ObjectAnimator.ofFloat(recyclerView, View.ALPHA, 0f, 1f))
                .with(ObjectAnimator.ofFloat(moreText, View.ALPHA, 0f, 1f))
                .with(ObjectAnimator.ofFloat(moreIcon, View.ALPHA, 0f, 1f));

        // mAnimating brackets the 500 ms run so onActionClick ignores taps until the animation
        // ends.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAnimating = false;
            }
        });
        set.setDuration(500).start();
    }

    /**
     * Folding restyles the button and hides the shadow and "more" entry at once, while the list
     * and gradient only fade out as the height shrinks to d52.
     */
    private void collapse() {
        updateActionStyle(false);
        updateMoreVisibility(false);
        setShadowVisible(false);

        AnimatorSet set = new AnimatorSet();
        int collapsedHeight = cardLayout.getResources().getDimensionPixelOffset(AppResourceIds.dimen.d52);
        set.play(ObjectAnimator.ofInt(new ViewWrapper(cardLayout), "height", cardLayout.getHeight(), collapsedHeight))
                .with(ObjectAnimator.ofFloat(gradientView, View.ALPHA, 1f, 0f))
                .with(ObjectAnimator.ofFloat(recyclerView, View.ALPHA, 1f, 0f));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Content is hidden and the frame shown only after the fade, so the list stays
                // drawn during the shrink; isExpanded therefore keeps returning true until this
                // point.
                setContentVisible(false);
                setFrameVisible(true);
                mAnimating = false;
            }
        });
        set.setDuration(500).start();
    }

    /**
     * true, as passed by expand, applies the fold drawables and text so the button offers folding;
     * false, from collapse, applies the expand set.
     */
    private void updateActionStyle(boolean isFold) {
        if (isFold) {
            actionBackground.setBackgroundResource(AppResourceIds.drawable.banner_card_hot_discussion_fold_bg);
            actionText.setText(AppResourceIds.string.home_banner_card_hot_discussion_fold);
            actionIcon.setImageDrawable(ResourcesCompat.getDrawable(cardLayout.getResources(), AppResourceIds.drawable.banner_card_hot_discussion_fold_svg, null));
        } else {
            actionBackground.setBackgroundResource(AppResourceIds.drawable.banner_card_hot_discussion_expand_bg);
            actionText.setText(AppResourceIds.string.home_banner_card_hot_discussion_expand);
            actionIcon.setImageDrawable(ResourcesCompat.getDrawable(cardLayout.getResources(), AppResourceIds.drawable.banner_card_hot_discussion_expand_svg, null));
        }
    }

    private void updateMoreVisibility(boolean expand) {
        if (expand) {
            showMoreTopic();
        } else {
            hideMoreTopic();
        }
    }

    /**
     * Also reapplies listHeight to the list, so a height computed while folded takes effect when
     * the content reappears.
     */
    void setContentVisible(boolean visible) {
        contentGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
        setViewHeight(recyclerView, listHeight);
    }

    void setFrameVisible(boolean visible) {
        frameView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setShadowVisible(boolean visible) {
        if (shadowView == null) return;
        shadowView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // 是否有更多热议
    private boolean hasMoreTopic = false;

    /**
     * Without the CMS switch both methods do nothing, leaving moreGroup's visibility as the layout
     * set it.
     */
    private void showMoreTopic() {
        if (hasMoreTopic) {
            moreGroup.setVisibility(View.VISIBLE);
        }
    }

    private void hideMoreTopic() {
        if (hasMoreTopic) {
            moreGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Set only by the animator listeners of expand and collapse, true from animation start to end.
     */
    boolean mAnimating;
    /**
     * Whether the "more" entry has been reported for the current Special.
     */
    private boolean topicExposed;

    /**
     * Opens the topic center route and reports a click carrying the same title the exposure uses.
     */
    private void openTopicCenter() {
        NavigationImpl.launchRoute("/newsflow/TopicCenter", null);
        Map<String, String> topicTitle = new HashMap<>();
        String topicEnterTitle = "更多热议";
        topicTitle.put("topic_title", topicEnterTitle);
        com.uc.platform.home.stat.StatHelper.statClick(3, topicTitle);
    }

    /**
     * Chooses collapse or expand from the current list visibility; taps during an animation are
     * dropped, so a second animator never starts from a mid-animation height.
     */
    private void onActionClick(View view) {
        if (mAnimating) {
            return;
        }
        if (isExpanded()) {
            collapse();
        } else {
            expand();
        }
    }

    /**
     * Builds an ImageView behind the card to draw its shadow, sized from the card's laid-out width
     * and height; when the card has no parent, no view is created.
     */
    private void addShadowView() {
        if (cardLayout != null) {
            ViewGroup parent = (ViewGroup) cardLayout.getParent();
            if (parent != null) {
                int cardWidth = cardLayout.getWidth();
                int cardHeight = cardLayout.getHeight();
                shadowView = new ImageView(cardLayout.getContext());
                // 初始不可见，展开时显示
                setShadowVisible(false);

                int cardShadowRadius = cardLayout.getResources().getDimensionPixelOffset(AppResourceIds.dimen.d08);
                int cardOffsetY = cardLayout.getResources().getDimensionPixelOffset(AppResourceIds.dimen.d12);

                // The width adds the shadow radius on each side and the height adds the vertical
                // offset; constraining both start and end to the parent centers it horizontally,
                // and the top margin moves it down by the same offset.
                ConstraintLayout.LayoutParams shadowParams = new ConstraintLayout.LayoutParams(
                        cardWidth + cardShadowRadius * 2,
                        cardHeight + cardOffsetY
                );
                shadowParams.topMargin = cardOffsetY;
                shadowParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                shadowParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                shadowParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;

                shadowView.setLayoutParams(shadowParams);
                int padding = cardLayout.getResources().getDimensionPixelOffset(AppResourceIds.dimen.d04);
                shadowView.setPadding(padding, 0, padding, padding);
                // Index 0 puts the shadow first among the parent's children, so it is drawn
                // before, and therefore under, the card.
                parent.addView(shadowView, 0);
            }
        }

        // The rounded-rectangle shadow drawable uses corner radius d12, the black05 color, shadow
        // radius d08 and Y offset d04, matching the d04 padding applied above.
        RoundRecShadow.Builder mBuilder = new RoundRecShadow.Builder();
        mBuilder.mShapeRadius = cardLayout.getResources().getDimensionPixelOffset(AppResourceIds.dimen.d12);
        mBuilder.mShadowColor = ContextCompat.getColor(cardLayout.getContext(), AppResourceIds.color.black05);
        mBuilder.mShadowRadius = cardLayout.getResources().getDimensionPixelOffset(AppResourceIds.dimen.d08);
        mBuilder.mOffsetX = 0;
        mBuilder.mOffsetY = cardLayout.getResources().getDimensionPixelOffset(AppResourceIds.dimen.d04);
        RoundRecShadow mShadowDrawable = mBuilder.build();
        shadowView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(shadowView, mShadowDrawable);
    }

    /**
     * Gives ObjectAnimator a height property for a plain View by reading and writing the
     * layout-params height rather than the measured height, and requests layout after each write
     * so the new value shows.
     */
    static class ViewWrapper {
        private final View mTarget;

        public ViewWrapper(View target) {
            mTarget = target;
        }

        public void setHeight(int height) {
            mTarget.getLayoutParams().height = height;
            mTarget.requestLayout();
        }

        /**
         * Returns the layout-params height, which can differ from View.getHeight; the animators
         * above pass explicit start values taken from View.getHeight.
         */
        public int getHeight() {
            return mTarget.getLayoutParams().height;
        }
    }
    
}
