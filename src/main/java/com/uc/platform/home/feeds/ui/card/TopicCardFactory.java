/*
 * Builds topic cards for any feed item that is an Article, reusing that same object as the card
 * data. The binding is inflated with the context the caller passes in and receives the channel
 * presenter. Each bind sets the article, then picks a sticker image by position.
 */
package com.uc.platform.home.feeds.ui.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uc.platform.home.c_2;
import com.uc.platform.home.d.bg;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.card.base.AbstractCardFactory;

public class TopicCardFactory extends AbstractCardFactory<bg, Article, FeedsItem> {
    public TopicCardFactory(Integer itemType) {
        super(itemType);
    }

    @Override
    public Article buildFeedCardData(FeedsItem feedsData) {
        // A plain cast with no check: it relies on match having returned true first, or a
        // non-Article item throws ClassCastException.
        return (Article) feedsData;
    }

    @Override
    public final boolean match(FeedsItem feedsData) {
        return feedsData instanceof Article;
    }

    @Override
    public bg buildViewDataBinding(Context context, ViewGroup parent, FeedsChannelPresenter channelPresenter) {
        bg viewDataBinding = bg.t(LayoutInflater.from(context), parent);
        viewDataBinding.a(channelPresenter);
        return viewDataBinding;
    }

    @Override
    public void bind(bg dataBinding, Article feedsData, int position) {
        dataBinding.d(feedsData);
        // The first three topics get a ranking sticker; the rest get none.
        switch (position) {
            case 0:
                dataBinding.dEC.setImageResource(c_2.d.topic_sticker01);
                break;
            case 1:
                dataBinding.dEC.setImageResource(c_2.d.topic_sticker02);
                break;
            case 2:
                dataBinding.dEC.setImageResource(c_2.d.topic_sticker03);
                break;
            default:
                // Clearing matters when a binding used earlier at position 0, 1 or 2 is bound
                // again at position 3 or later; otherwise its old sticker stays.
                dataBinding.dEC.setImageDrawable(null);
                break;
        }
    }


}
