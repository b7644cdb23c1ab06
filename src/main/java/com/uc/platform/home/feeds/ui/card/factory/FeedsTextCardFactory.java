/*
 * A text-card factory whose binding step does nothing: createChildBinding returns null, bindChild
 * is empty, and childMatch accepts every article, with no check on type.
 */
package com.uc.platform.home.feeds.ui.card.factory;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

/**
 * 纯文本卡片构建
 */
public class FeedsTextCardFactory extends AbstractArticleCardFactory<ViewDataBinding> {

    public FeedsTextCardFactory(Integer itemType) {
        super(itemType);
    }

    @Override
    public ViewDataBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
        return null;
    }

    @Override
    public void bindChild(ViewDataBinding binding, Article article, int position) {
    }

    @Override
    public boolean childMatch(Article data) {
        return true;
    }
}
