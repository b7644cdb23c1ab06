/*
 * A fixed-height hot-topic row showing a cover image with a drawn shadow, a title, an optional new
 * or hot tag, and a view count. setArticle rebinds only when the article's toString changes. It
 * loads the thumbnail with Glide, sets the title, and then posts updateTagAndSeeCount, which shows
 * the tag and count only when the title fits on one line. Row 0 also takes part in a
 * shared-element transition: its cover gets a transition name, and the cover load result starts
 * HomeActivity's postponed enter transition. A click opens the article URL through IPageRouter and
 * reports the topic click.
 */
package com.uc.platform.home.feeds.ui.card.hot;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.BillboardInfosItem;
import com.uc.platform.home.feeds.data.bean.BillboardInfosItemDetail;
import com.uc.platform.home.feeds.data.bean.InteractionInfo;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;
import com.uc.platform.home.tracking.ArticleUtil;
import com.uc.platform.home.topic.ui.ShadowDrawable;
import com.uc.platform.home.ui.HomeActivity;
import com.uc.platform.home.ui.RoundImageView;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.route.IPageRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class HotDiscussionItemView extends ConstraintLayout {

    private ImageView coverShadowView;
    private Group seeGroup;
    private RoundImageView coverView;
    private FakeBoldTextView titleView;
    private TextView seeCountView;
    private ImageView tagView;
    private boolean showDeploy;
    private Article article;
    /**
     * Set by the adapter before setArticle. It defaults to 0, so an unset view behaves like the
     * first row.
     */
    int mPosition;

    public HotDiscussionItemView(@NonNull Context context) {
        this(context, null);
    }

    public HotDiscussionItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private HotDiscussionItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.banner_card_hot_discussion_item, this);
        // Width wraps the content and height is fixed to the d42 dimension.
        setLayoutParams(new Constraints.LayoutParams(Constraints.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.d42)));

        coverShadowView = findViewById(R.id.iv_banner_card_hot_discussion_item_cover_shadow);
        coverView = findViewById(R.id.iv_banner_card_hot_discussion_item_cover);
        titleView = findViewById(R.id.tv_banner_card_hot_discussion_item_title);
        tagView = findViewById(R.id.iv_banner_card_hot_discussion_item_tag);
        seeCountView = findViewById(R.id.tv_banner_card_hot_discussion_item_see);
        seeGroup = findViewById(R.id.group_banner_card_hot_discussion_item_see);
        // Ties the see icon and the count text to one Group, so the visibility changes in
        // updateTagAndSeeCount apply to both.
        seeGroup.setReferencedIds(new int[]{R.id.iv_banner_card_hot_discussion_item_see, R.id.tv_banner_card_hot_discussion_item_see});
        setOnClickListener(new ThrottledClickListener(this::handleHotTopicClick));
    }


    private boolean isTitleSingleLine() {
        return getTitleLineCount() <= 1;
    }

    /**
     * Estimates the line count as ceil(text width / measured width). Example: 300 over 200 gives
     * 2. With a width of 0, non-empty text divides to Infinity, which casts to Integer.MAX_VALUE,
     * so the title counts as multi-line.
     */
    private int getTitleLineCount() {
        Paint paint = titleView.getPaint();
        float textWidth = paint.measureText(titleView.getText().toString());
        int width = titleView.getMeasuredWidth();
        return (int) Math.ceil(textWidth / width);
    }

    @Nullable
    private static BillboardInfosItemDetail findBillboardDetail(@NonNull Article article) {
        List<BillboardInfosItem> billboardInfos = article.getBillboardInfos();
        if (billboardInfos != null) {
            if (!billboardInfos.isEmpty()) {
                final BillboardInfosItem item = billboardInfos.get(0);
                if (item != null) {
                    return item.getItem();
                }
            }
        }
        return null;
    }

    public void setShowDeploy(boolean showDeploy) {
        this.showDeploy = showDeploy;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    /**
     * Compares by toString, so rebinding an article with equal content does nothing at all. In
     * that case neither the transition name nor the posted tag update runs again.
     */
    public void setArticle(@NonNull Article article) {
        if (this.article == null || !TextUtils.equals(this.article.toString(), article.toString())) {
            this.article = article;
            if (mPosition == 0) {
                coverView.setTransitionName(getContext().getString(R.string.splash_new_product_share_element_image));
            }
            BillboardInfosItemDetail detail = findBillboardDetail(article);
            // Stays empty when there is no billboard detail, and that empty value is what gets
            // passed to Glide.
            String thumbnail = "";
            if (detail != null) {
                thumbnail = detail.getThumbnail();
            }
            Glide.with(this).load(thumbnail).centerCrop()
                    .placeholder(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.gray20)))
                    .error(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.gray20)))
                    .listener(new RequestListener<Drawable>() {
                        // Starts the postponed transition on success for row 0, so the entering
                        // activity waits for the cover. Returning false lets Glide still set the
                        // drawable.
                        @Override
                        public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (mPosition == 0 && getContext() instanceof HomeActivity) {
                                ((HomeActivity) getContext()).startPostponedEnterTransition();
                            }
                            return false;
                        }

                        // The failure path starts the transition as well, so a failed load does
                        // not leave HomeActivity's enter transition postponed.
                        @Override
                        public final boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (mPosition == 0 && getContext() instanceof HomeActivity) {
                                ((HomeActivity) getContext()).startPostponedEnterTransition();
                            }
                            return false;
                        }
                    }).into(coverView);
            // The shadow uses corner radius d08, blur d12 and a downward offset of d04 in black10.
            // It is built anew on every rebind.
            ShadowDrawable.Builder builder = new ShadowDrawable.Builder();
            builder.mShapeRadius = getResources().getDimensionPixelOffset(R.dimen.d08);
            builder.mShadowColor = ContextCompat.getColor(getContext(), R.color.black10);
            builder.mShadowRadius = getResources().getDimensionPixelOffset(R.dimen.d12);
            builder.mOffsetX = 0;
            builder.mOffsetY = getResources().getDimensionPixelOffset(R.dimen.d04);
            ShadowDrawable shadow = builder.build();
            coverShadowView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            ViewCompat.setBackground(coverShadowView, shadow);

            BillboardInfosItemDetail detail2 = findBillboardDetail(article);
            String title = "";
            if (detail2 != null) {
                title = detail2.getTitle();
            }
            titleView.setText(title);
            // Passes the article captured here rather than reading the field, and depends on the
            // title's measured width being available when the posted task runs.
            BackgroundExecutor.post(2, () -> updateTagAndSeeCount(article));
        }
    }

    /**
     * Only a single-line title can show a tag, and only for displayTags "new" or "hot". Any other
     * value, an empty value or a multi-line title hides the tag. A multi-line title also hides the
     * count group.
     */
    private void updateTagAndSeeCount(@NonNull Article article) {
        if (isTitleSingleLine()) {
            BillboardInfosItemDetail detail = findBillboardDetail(article);
            String type = "";
            if (detail != null) {
                type = detail.getDisplayTags();
            }
            if (!TextUtils.isEmpty(type)) {
                switch (Objects.requireNonNull(type)) {
                    case "new":
                        tagView.setVisibility(VISIBLE);
                        tagView.setBackgroundResource(R.drawable.banner_card_hot_discussion_tag_new);
                        break;
                    case "hot":
                        tagView.setVisibility(VISIBLE);
                        tagView.setBackgroundResource(R.drawable.banner_card_hot_discussion_tag_hot);
                        break;
                    default:
                        tagView.setVisibility(GONE);
                        break;
                }
            } else {
                tagView.setVisibility(GONE);
            }
        } else {
            tagView.setVisibility(GONE);
        }

        if (!isTitleSingleLine()) {
            seeGroup.setVisibility(GONE);
        } else {
            // Changes visibility only when needed, so a group that is already visible is not set
            // again.
            if (seeGroup.getVisibility() != VISIBLE) {
                seeGroup.setVisibility(VISIBLE);
            }
            InteractionInfo interactionInfo = article.getInteractionInfo();
            // Shows 0 when the article has no interaction info.
            int watchCnt = interactionInfo != null ? interactionInfo.getWatchCnt() : 0;
            seeCountView.setText(getResources().getString(R.string.home_banner_card_hot_discussion_see_count, watchCnt));
        }
    }

    /**
     * A click does nothing for a null article. Navigation also needs a non-empty URL and a
     * registered IPageRouter, while reporting needs only mPosition not equal to -1.
     */
    private void handleHotTopicClick(View view) {
        if (article != null) {
            String url = article.getUrl();
            PlatformLog.i("HotDiscussionItemView", "handleHotTopicClick: url is " + url);
            if (!TextUtils.isEmpty(url)) {
                final IPageRouter router = ServiceLocator.getInstance().getService(IPageRouter.class);
                if (router != null) {
                    router.openPageByUcLink(Objects.requireNonNull(url), null, new HashMap<>());
                }
            }
        }
        // 点击上报
        if (article != null && mPosition != -1) {
            String title = article.getTitle();
            String topicId = article.topicId();
            String articleId = article.getId();
            String outId = article.getOutId();
            // Id precedence is topicId, then articleId, then outId. Example: topicId "t" wins even
            // when articleId is present.
            String id = TextUtils.isEmpty(articleId) ? outId : articleId;
            id = TextUtils.isEmpty(topicId) ? id : topicId;
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("topic_title", TextUtils.isEmpty(title) ? "" : title);
            map.put("is_opt", "0");
            // The reported position is 1-based, so row 0 is sent as 1.
            ArticleUtil.trackTopicCardClick(null, null, mPosition + 1, map);
        }
    }
}
