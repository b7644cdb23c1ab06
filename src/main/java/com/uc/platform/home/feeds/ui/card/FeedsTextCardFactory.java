/*
 * Accepts every article whatever its item type, yet returns null from createChildBinding and binds
 * nothing.
 */
package com.uc.platform.home.feeds.ui.card;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

public class FeedsTextCardFactory extends AbstractArticleCardFactory<ViewDataBinding> {

    public FeedsTextCardFactory(Integer itemType) {
        super(itemType);
    }

    @Override
    public boolean childMatch(Article feedsData) {
        // Unconditionally true, so any article that another factory accepts matches here as well.
        return true;
    }

    @Override
    public ViewDataBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter channelPresenter) {
        return null;
    }

    @Override
    public void bindChild(ViewDataBinding dataBinding, Article feedsData, int position) {

    }
}
