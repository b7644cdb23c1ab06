/*
 * Builds and binds topic cards shown as an image carousel together with title and watching-info
 * rows. match accepts Article items of ITEM_TYPE_TOPIC2 that have at least one image.
 * buildViewDataBinding sets up the rounded outline, page indicator and at-user listener once per
 * view. bind resizes the banner from the first image's ratio with the height capped, installs a
 * fresh adapter and click listener, and fills both sub-bindings. onViewRecycled destroys the
 * banner when a topic holder is recycled.
 */
package com.uc.platform.home.feeds.ui.card.staggerfactory;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.feeds.ui.card.FeedsStaggerCardFactoryDispatcher;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.Indicator;
import com.youth.banner.listener.OnBannerListener;
import com.uc.platform.ui.RoundedOutlineProvider;
import com.uc.platform.home.R;
import com.uc.platform.home.databinding.FeedsStaggerTopicCardBinding;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.adapter.FeedsListAdapter;
import com.uc.platform.home.feeds.ui.card.base.AbstractCardFactory;
import com.uc.platform.home.util.ScreenUtil;

/**
 * 瀑布流样式话题卡片工厂
 */
public class FeedsStaggerTopicFactory extends AbstractCardFactory<FeedsStaggerTopicCardBinding, Article, FeedsItem> {
    /**
     * Dp values for the width formula in bind: outer margin, inner padding on each side of the
     * banner, and the gap between columns.
     */
    public static final int MARGIN_HORIZONTAL = 10;
    public static final int ITEM_PADDING = 10;
    public static final int MARGIN_BETWEEN_ITEM = 7;

    /**
     * 构造方法
     *
     * @param cardType 卡片类型
     */
    public FeedsStaggerTopicFactory(Integer cardType) {
        super(cardType);
    }

    @Override
    public FeedsStaggerTopicCardBinding buildViewDataBinding(Context context, ViewGroup parent, FeedsChannelPresenter presenter) {
        FeedsStaggerTopicCardBinding binding = FeedsStaggerTopicCardBinding.inflate(LayoutInflater.from(context), parent, false);
        binding.setPresenter(presenter);
        if (binding.titleInfo != null) {
            binding.titleInfo.setPresenter(presenter);
        }
        if (binding.topicWatchingInfo != null) {
            binding.topicWatchingInfo.setPresenter(presenter);
        }
        // Spot shadow color can be set only from API 28 (P).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.banner.setOutlineSpotShadowColor(Color.parseColor("#1C000000"));
        }

        Banner banner = binding.banner;
        if (banner != null) {
            // The corner radius comes from the d06 dimension, and clipToOutline clips banner pages
            // to that rounded shape.
            float cardPadding = context.getResources().getDimension(R.dimen.d06);
            banner.setOutlineProvider(new RoundedOutlineProvider(cardPadding));
            banner.setClipToOutline(true);
            // 轮播图添加page indicator
            Indicator indicator = new CircleIndicator(context);
            banner.setIndicator(indicator);
        }
        binding.titleInfo.atUserText.setActionListener(presenter::openUserInfo);
        return binding;
    }

    @Override
    public Article buildFeedCardData(FeedsItem originData) {
        return (Article) originData;
    }

    @Override
    public void bind(final FeedsStaggerTopicCardBinding binding, final Article item, final int position) {
        ViewGroup.LayoutParams layoutParams = binding.banner.getLayoutParams();
        // Example: a 1080px screen at density 3 gives 499 - 60 = 439px, which is one column minus
        // 10dp of padding on each side.
        layoutParams.width = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(MARGIN_HORIZONTAL) * 2 - ScreenUtil.dpToPx(MARGIN_BETWEEN_ITEM)) / 2 - ScreenUtil.dpToPx(ITEM_PADDING) * 2;
        int realWidth = item.imageWidth(0);
        // Double division: a zero height makes the ratio Infinity, which yields a clamped value
        // and height of 0, while a zero width gives NaN but skips the block below.
        double ratio = (double) realWidth / item.imageHeight(0);
        // 宽高比不低于0.75，限制卡片最大高度
        int clampedWidth = (int) (realWidth / (ratio < 0.75d ? 0.75d : ratio));
        // Size, adapter and click listener are applied only when the first image has a non-zero
        // width.
        if (realWidth != 0) {
            float scale = (layoutParams.width + 0.0f) / realWidth;
            // Continuing the example: scale 439/600 = 0.7317, so height is (int)(800 * 0.7317) =
            // 585px.
            layoutParams.height = (int) (clampedWidth * scale);

            Banner banner = binding.banner;
            if (banner != null) {
                banner.setLayoutParams(layoutParams);
                // A new adapter is created on every bind, over all of the item's images.
                ImageBannerAdapter adapter = new ImageBannerAdapter(item.getImages());
                banner.setAdapter(adapter);
                OnBannerListener listener = new OnBannerListener() {
                    @Override
                    public final void OnBannerClick(Object data, int pos) {
                        //图片卡片点击
                        binding.getPresenter().onItemClick((FeedsItem) item, position);
                    }
                };
                banner.setOnBannerListener(listener);
            }
        }

        binding.setIndex(position);
        binding.setItem(item);
        if (binding.titleInfo != null) {
            // The title row is always shown on topic cards and gets the same index and article as
            // the card.
            binding.titleInfo.setIsShow(true);
            binding.titleInfo.setIndex(position);
            binding.titleInfo.setArticle(item);
        }
        if (binding.topicWatchingInfo != null) {
            binding.topicWatchingInfo.setIndex(position);
            binding.topicWatchingInfo.setItem(item);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The super call runs first; destroy is applied only to topic bindings, and any exception
        // it throws is caught and ignored, so recycling goes on.
        super.onViewRecycled(holder);
        try {
            if (holder instanceof FeedsListAdapter.CardViewHolder) {
                final ViewDataBinding binding = ((FeedsListAdapter.CardViewHolder) holder).binding;
                //卡片类型
                if (binding instanceof FeedsStaggerTopicCardBinding) {
                    ((FeedsStaggerTopicCardBinding) binding).banner.destroy();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean match(FeedsItem itemData) {
        // Both the topic type and at least one image are needed, since bind reads the first
        // image's size.
        if ((itemData instanceof Article) && ((Article) itemData).getItemType() == FeedsStaggerCardFactoryDispatcher.ITEM_TYPE_TOPIC2) {
            Article articleCard = (Article) itemData;
            return articleCard.imageCount() > 0;
        }
        return false;
    }
}
