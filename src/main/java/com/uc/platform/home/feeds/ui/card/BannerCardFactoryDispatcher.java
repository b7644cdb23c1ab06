/*
 * Maps feed items to card factories for a banner strip. The constructor uses reflection to create
 * a BannerItemFactory for style type 16. It records that factory in a list, which getFactoryType
 * scans in order by calling match, and in a SparseArray keyed by style type, which buildFactory
 * reads. Each nested factory pairs one item class with one data-binding layout: match tests the
 * item's runtime class, buildFeedCardData casts it, buildViewDataBinding inflates the layout
 * without attaching it to the parent and hands it the presenter, and bind pushes the item and its
 * position into the binding.
 */
package com.uc.platform.home.feeds.ui.card;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uc.platform.account.util.ScreenUtils;
import com.uc.platform.home.BR;
import com.uc.platform.home.databinding.BannerCardImageItemBinding;
import com.uc.platform.home.databinding.BannerCardItemBinding;
import com.uc.platform.home.databinding.BannerCardItemMoreBinding;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.BannerItem;
import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.data.bean.TopicMoreItem;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.card.base.AbstractCardFactory;
import com.uc.platform.home.feeds.ui.card.base.CardFactoryDispatcher;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 卡片dispatcher
 * </pre>
 */
public class BannerCardFactoryDispatcher extends CardFactoryDispatcher<FeedsItem> {
    /**
     * Lookup from style type to factory, used by buildFactory. It must hold the same instances as
     * factories, so that a type returned by getFactoryType resolves back to the factory that
     * matched.
     */
    SparseArray<AbstractCardFactory> factoriesByType = new SparseArray<>();
    /**
     * Ordered for matching: getFactoryType returns the style type of the first entry whose match
     * accepts the item.
     */
    List<AbstractCardFactory> factories = new ArrayList<>();

    public BannerCardFactoryDispatcher() {
        // The factory is built through its public Integer constructor. If reflection fails, the
        // stack trace is printed and neither collection gets an entry, so every item then maps to
        // -1 and buildFactory(16) yields null.
        try {
            AbstractCardFactory<BannerCardItemBinding, BannerItem, FeedsItem> factory =
                BannerItemFactory.class.getConstructor(Integer.class).newInstance(16);
            factoriesByType.append(16, factory);
            factories.add(factory);
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getFactoryType(FeedsItem item) {
        for (AbstractCardFactory factory : factories) {
            if (factory.match(item)) {
                return factory.getStyleType();
            }
        }
        // No registered factory accepted the item; -1 is not a key in factoriesByType, so
        // buildFactory(-1) returns null.
        return -1;
    }

    @Override
    public AbstractCardFactory buildFactory(int styleType) {
        return factoriesByType.get(styleType);
    }

    public static class BannerItemFactory extends AbstractCardFactory<BannerCardItemBinding, BannerItem, FeedsItem> {
        public BannerItemFactory(Integer styleType) {
            super(styleType);
        }

        @Override
        public boolean match(FeedsItem feedData) {
            // A null feedData fails instanceof, so null items never match.
            return feedData instanceof BannerItem;
        }

        @Override
        public BannerItem buildFeedCardData(FeedsItem data) {
            return (BannerItem)data;
        }

        @Override
        public void bind(BannerCardItemBinding viewDataBinding, BannerItem itemData, int position) {
            viewDataBinding.setItem(itemData);
            // isFirst is true only for the item at position 0.
            viewDataBinding.setVariable(BR.isFirst, position == 0);
        }

        @Override
        public BannerCardItemBinding buildViewDataBinding(Context context, ViewGroup parent, FeedsChannelPresenter feedsChannelPresenter) {
            BannerCardItemBinding viewBinding = BannerCardItemBinding.inflate(LayoutInflater.from(context), parent, false);
            ViewGroup.LayoutParams lp = viewBinding.bannerImage.getLayoutParams();
            // three square items per row, width in dp
            int desiredWidth = (ScreenUtils.getScreenWidthDp() - 20 - 16) / 3;
            // Multiplying by the display density converts dp to pixels, e.g. 108 dp at density 3.0
            // becomes 324 px; the cast truncates fractional pixels, and giving height and width
            // the same value keeps the image square.
            lp.height = lp.width = (int)(context.getResources().getDisplayMetrics().density * desiredWidth);
            viewBinding.setPresenter(feedsChannelPresenter);
            return viewBinding;
        }
    }

    public static class BannerTopicMoreFactory extends AbstractCardFactory<BannerCardItemMoreBinding, TopicMoreItem, FeedsItem> {
        public BannerTopicMoreFactory(Integer styleType) {
            super(styleType);
        }

        @Override
        public boolean match(FeedsItem feedData) {
            return feedData instanceof TopicMoreItem;
        }

        @Override
        public TopicMoreItem buildFeedCardData(FeedsItem data) {
            return (TopicMoreItem)data;
        }

        @Override
        public void bind(BannerCardItemMoreBinding viewDataBinding, TopicMoreItem itemData, int position) {
            // Only the TopicMoreItem is bound; unlike the other factories here, the position is
            // not used.
            viewDataBinding.setTopicMoreItem(itemData);
        }

        @Override
        public BannerCardItemMoreBinding buildViewDataBinding(Context context, ViewGroup parent, FeedsChannelPresenter feedsChannelPresenter) {
            BannerCardItemMoreBinding viewBinding = BannerCardItemMoreBinding.inflate(LayoutInflater.from(context), parent, false);
            viewBinding.setPresenter(feedsChannelPresenter);
            return viewBinding;
        }
    }

    public static class BannerImageFactory extends AbstractCardFactory<BannerCardImageItemBinding, Article, FeedsItem> {
        public BannerImageFactory(Integer styleType) {
            super(styleType);
        }

        @Override
        public boolean match(FeedsItem feedData) {
            return feedData instanceof Article;
        }

        @Override
        public Article buildFeedCardData(FeedsItem data) {
            return (Article)data;
        }

        @Override
        public void bind(BannerCardImageItemBinding viewDataBinding, Article itemData, int position) {
            // enabled is true only at position 0; the raw position is also passed to the binding.
            viewDataBinding.setEnabled(position == 0);
            viewDataBinding.setPosition(position);
            viewDataBinding.setArticle(itemData);

        }

        @Override
        public BannerCardImageItemBinding buildViewDataBinding(Context context, ViewGroup parent, FeedsChannelPresenter feedsChannelPresenter) {
            BannerCardImageItemBinding viewBinding = BannerCardImageItemBinding.inflate(LayoutInflater.from(context), parent, false);
            viewBinding.setPresenter(feedsChannelPresenter);
            return viewBinding;
        }
    }
}
