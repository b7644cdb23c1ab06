/*
 * Shows one feed article as splash content: a title (or the content text passed through
 * buildAtSpannable), a cover, the author name and an avatar. The base class hands fetched feeds to
 * showFeeds, which picks the first item if it is an Article, or the second item if the first is a
 * Special, and skips the splash otherwise. Cover and avatar load in parallel through Glide. Each
 * completion sets its flag and calls onBothImagesLoaded, which starts the close timer and fades
 * the content in once both flags are set. The cover also serves as the shared element for the
 * transition into the next activity.
 */
package com.uc.platform.home.splash.view.impl;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.graphics.drawable.Drawable;
import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.data.bean.Special;
import com.uc.platform.home.feeds.ui.card.FeedsCardFactoryDispatcher;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;
import com.uc.platform.home.publisher.widget.at.AtUserSpanUtils;
import com.uc.platform.home.splash.SplashActivity;
import com.uc.platform.home.ui.RoundImageView;
import com.uc.platform.home.web.cache.ResourceCache;

import java.util.List;

public final class FeedContentView extends SplashArticleView {
    /**
     * These views are set by bindViews after the base class inflates the layout, and the show and
     * load methods expect them to be non-null.
     */
    private TextView titleView;
    private FakeBoldTextView authorNameView;
    private RoundImageView coverView;
    private RoundImageView authorAvatarView;

    /**
     * The close timer starts and the content fades in only after the cover has loaded and the
     * avatar has loaded, failed or is absent.
     */
    boolean avatarLoaded;
    /**
     * Set only when the cover loads successfully; a failed cover skips the splash instead, so the
     * timer and fade never start in that case.
     */
    private boolean imageLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.splash_feed_content_view_layout;
    }

    @Override
    protected void bindViews(@Nullable View view) {
        // With no inflated view, all four view fields stay null.
        if (view == null) return;
        titleView = view.findViewById(R.id.tv_splash_feed_content_title);
        coverView = view.findViewById(R.id.iv_splash_feed_content_cover);
        authorNameView = view.findViewById(R.id.tv_splash_feed_content_author_name);
        authorAvatarView = view.findViewById(R.id.iv_splash_feed_content_author_avatar);
    }

    @Override
    protected void showFeeds(@NonNull List<FeedsItem> feeds) {
        // The list is non-empty here because onDataChanged skips before calling showFeeds on an
        // empty list.
        FeedsItem feedsItem = feeds.get(0);
        if (feedsItem instanceof Special) {
            // A Special needs an Article right after it: [Special] skips, and [Special, Article]
            // shows the article.
            if (feeds.size() <= 1) {
                skipSplash();
                return;
            }

            FeedsItem item = feeds.get(1);
            if (!(item instanceof Article)) {
                skipSplash();
                return;
            }

            showArticle((Article) item);
        } else if (feedsItem instanceof Article) {
            showArticle((Article) feedsItem);
        } else {
            skipSplash();
        }
    }

    private void showArticle(@NonNull Article article) {
        PlatformLog.i("SplashFeedContentView", "showFeedContent: article is " + article.toString());
        // The cover is required, since only its successful load lets the timer and fade begin.
        if (!isValidArticle(article)) {
            skipSplash();
            return;
        }
        showTitle(article);
        loadCover(article);
        showAuthorName(article);
        loadAvatar(article);
    }

    /**
     * Valid only when the item type equals the article card type and the first image URL is
     * non-empty.
     */
    private static boolean isValidArticle(@NonNull Article data) {
        int itemType = data.getItemType();
        String coverUrl = data.imageUrl(0);
        return itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_ARTICLE && !TextUtils.isEmpty(coverUrl);
    }

    private void showTitle(@NonNull Article article) {
        String title = article.getTitle();
        String content = article.getContent();
        // The literal text "null" counts as missing. If both title and content are missing, the
        // view keeps its layout text.
        if (!TextUtils.isEmpty(title) && !TextUtils.equals(title, "null")) {
            titleView.setText(title);
        } else if (!TextUtils.isEmpty(content) && !TextUtils.equals(content, "null")) {
            // Content, unlike the title, goes through buildAtSpannable with the dark colour rather
            // than a plain setText.
            titleView.setText(AtUserSpanUtils.buildAtSpannable(new SpannableStringBuilder(content),
                    ContextCompat.getColor(mContext, R.color.dark)));
        }
    }

    private void loadCover(@NonNull Article article) {
        String coverUrl = article.imageUrl(0);
        // Returning here would leave imageLoaded false, so the close timer and fade would never
        // start.
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }

        int w = article.imageWidth(0);
        int h = article.imageHeight(0);
        String showUrl = coverUrl;
        // A resized URL is requested only when both dimensions are known, and the
        // original-to-resized mapping is stored in ResourceCache. For example, a width of 0 loads
        // the raw URL.
        if (w > 0 && h > 0) {
            showUrl = ImageLoader.buildImageUrl(coverUrl, w, h, 320, true);
            ResourceCache.SingletonHolder.getInstance().putUrlMapping(coverUrl, showUrl);
        }

        // Paired with imageEndTime in statImageTime to report how long the cover took to load.
        imageStartTime = System.currentTimeMillis();
        Glide.with(coverView)
                .load(showUrl)
                .centerCrop()
                .placeholder(new ColorDrawable(ContextCompat.getColor(mContext, R.color.gray20)))
                .error(new ColorDrawable(ContextCompat.getColor(mContext, R.color.gray20)))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageEndTime = System.currentTimeMillis();

                        // statTotalTime(false) reports a time of -1 regardless of the timestamps.
                        statImageTime(false);

                        statTotalTime(false);

                        skipSplash();
                        // Returning false lets Glide still apply the error drawable to the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageEndTime = System.currentTimeMillis();

                        statImageTime(true);

                        statTotalTime(true);

                        // An exposure is counted only when the cover actually loaded.
                        statExposure();
                        imageLoaded = true;
                        // If the avatar is still pending, this call does nothing and the avatar
                        // callback completes the pair.
                        onBothImagesLoaded();
                        return false;
                    }
                })
                .into(coverView);
    }

    private void showAuthorName(@NonNull Article article) {
        String name = article.userNickName();
        // As with the title, the literal "null" leaves the layout's author text unchanged.
        if (!TextUtils.isEmpty(name) && !TextUtils.equals(name, "null")) {
            authorNameView.setText(name);
        }
    }

    private void loadAvatar(@NonNull Article article) {
        String avatar = article.userAvatar();
        // With no avatar URL, the avatar counts as loaded so the timer and fade still start.
        if (TextUtils.isEmpty(avatar)) {
            avatarLoaded = true;
            onBothImagesLoaded();
            return;
        }
        Glide.with(authorAvatarView)
                .load(avatar)
                .centerCrop()
                .placeholder(new ColorDrawable(ContextCompat.getColor(mContext, R.color.gray20)))
                .error(new ColorDrawable(ContextCompat.getColor(mContext, R.color.gray20)))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed avatar still counts as loaded, showing the gray error drawable,
                        // so it never blocks the splash.
                        avatarLoaded = true;
                        onBothImagesLoaded();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        avatarLoaded = true;
                        onBothImagesLoaded();
                        return false;
                    }
                })
                .into(authorAvatarView);
    }

    /**
     * Called from every completion path. A call that finds only one flag set returns without
     * acting, and the last call sets the pair off.
     */
    private void onBothImagesLoaded() {
        if (imageLoaded && avatarLoaded) {
            startCloseTimer();
            fadeInContent();
        }
    }

    @Override
    public Bundle getTransitionBundle() {
        // A transition bundle is returned only when hosted by SplashActivity and the splash was
        // not skipped. It shares coverView under the string's transition name; otherwise null
        // yields a plain transition.
        if (mContext instanceof SplashActivity && isShowing()) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    (Activity) mContext, coverView,
                    mContext.getResources().getString(
                            R.string.splash_feed_content_share_element_image));
            return options.toBundle();
        }
        return null;
    }
}
