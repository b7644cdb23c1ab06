/*
 * Shows a new-product splash built from a Special feed item. The title and the cover thumbnail
 * come from the first billboard entry of the Special's first article. A first item that is not a
 * Special, a missing or empty article list, or a null first article skips the splash. Only the
 * cover gates the screen: on success it records image and total timing, counts an exposure, fades
 * in and starts the close timer; on failure it records failure timing and skips. The cover is also
 * the shared element for the next activity's transition.
 */
package com.uc.platform.home.splash.view.impl;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.BillboardInfosItem;
import com.uc.platform.home.feeds.data.bean.BillboardInfosItemDetail;
import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.data.bean.Special;
import com.uc.platform.home.splash.SplashActivity;
import com.uc.platform.home.ui.RoundImageView;

import java.util.List;

public final class NewProductSplashView extends SplashArticleView {
    private TextView titleView;
    private RoundImageView coverView;

    @Override
    protected int getLayoutId() {
        return R.layout.splash_new_product_view_layout;
    }

    @Override
    protected void bindViews(@Nullable View view) {
        if (view == null) return;
        titleView = view.findViewById(R.id.tv_splash_new_product_title);
        coverView = view.findViewById(R.id.iv_splash_new_product_cover);
    }

    @Override
    protected void showFeeds(@NonNull List<FeedsItem> feeds) {
        // The list is non-empty because onDataChanged skips before calling showFeeds on an empty
        // list.
        FeedsItem feedsItem = feeds.get(0);
        if (feedsItem instanceof Special) {
            Special special = (Special) feedsItem;
            PlatformLog.i("SplashNewProductView", "showNewProduct: special is " + special.toString());
            List<Article> items = special.getItems();
            if (items == null || items.isEmpty()) {
                skipSplash();
                return;
            }

            Article article = items.get(0);
            if (article == null) {
                skipSplash();
                return;
            }

            String title;
            BillboardInfosItemDetail detail = getBillboardDetail(article);
            // Without billboard detail the title is empty, so the title view keeps its layout
            // text.
            if (detail != null) {
                title = detail.getTitle();
            } else {
                title = "";
            }
            // The literal text "null" is treated like an empty title.
            if (!TextUtils.isEmpty(title) && !TextUtils.equals(title, "null")) {
                titleView.setText(title);
            }


            String cover;
            detail = getBillboardDetail(article);
            // The billboard lookup is repeated here for the thumbnail; without detail the cover
            // URL is an empty string, and the load is still attempted.
            if (detail != null) {
                cover = detail.getThumbnail();
            } else {
                cover = "";
            }

            // Paired with imageEndTime, which either Glide callback sets, for statImageTime.
            imageStartTime = System.currentTimeMillis();
            Glide.with(coverView)
                    .load(cover)
                    .centerCrop()
                    .placeholder(new ColorDrawable(ContextCompat.getColor(mContext, R.color.gray20)))
                    .error(new ColorDrawable(ContextCompat.getColor(mContext, R.color.gray20)))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            imageEndTime = System.currentTimeMillis();

                            statImageTime(false);

                            statTotalTime(false);

                            // A failed cover ends the splash at once, so no exposure is counted.
                            skipSplash();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            imageEndTime = System.currentTimeMillis();

                            statImageTime(true);

                            statTotalTime(true);

                            statExposure();
                            fadeInContent();
                            startCloseTimer();
                            // Returning false lets Glide place the drawable into coverView.
                            return false;
                        }
                    })
                    .into(coverView);
        } else {
            skipSplash();
        }
    }

    @Nullable
    private static BillboardInfosItemDetail getBillboardDetail(@NonNull Article data) {
        List<BillboardInfosItem> billboardInfos = data.getBillboardInfos();
        if (billboardInfos == null || billboardInfos.isEmpty()) {
            return null;
        }

        BillboardInfosItem item = billboardInfos.get(0);
        if (item == null) {
            return null;
        }

        return item.getItem();
    }

    @Override
    public Bundle getTransitionBundle() {
        // A bundle is built only when hosted by SplashActivity and not skipped, sharing coverView
        // under the new-product transition name; otherwise it returns null.
        if (mContext instanceof SplashActivity && isShowing()) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    (Activity) mContext, coverView,
                    mContext.getResources().getString(R.string.splash_new_product_share_element_image));
            return options.toBundle();
        }
        return null;
    }
}
