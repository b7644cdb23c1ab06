/*
 * Builds the card for articles of item type 30 that carry at least one video, handing the binding
 * the article and position on each bind.
 */
package com.uc.platform.home.feeds.ui.card;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uc.platform.home.d.au;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

public class FeedsVideoArticleCardFactory extends AbstractArticleCardFactory<au> {

    public FeedsVideoArticleCardFactory(Integer itemType) {
        super(itemType);
    }

    @Override
    public void bindChild(au dataBinding, Article feedsData, int position) {
        dataBinding.d(feedsData);
        dataBinding.e(position);
    }

    @Override
    public au createChildBinding(ViewGroup parent, FeedsChannelPresenter channelPresenter) {
        // Unlike the image factories, this one leaves the channel presenter argument unused and
        // returns the binding as inflated.
        return au.q(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public boolean childMatch(Article feedsData) {
        // Both checks must hold, so an item-type-30 article with zero videos fails.
        return feedsData.getItemType() == 30 && feedsData.videoCount() > 0;
    }
}
