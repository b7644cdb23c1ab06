/*
 * Card for forwarded articles that carry a summary: it adds a CardArticleShopInfoBinding child to
 * the article shell and binds the article and its adapter index to it.
 */
package com.uc.platform.home.feeds.ui.card.factory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uc.platform.home.databinding.CardArticleShopInfoBinding;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

public class FeedsArticleShopCardFactory extends AbstractArticleCardFactory<CardArticleShopInfoBinding> {

    public FeedsArticleShopCardFactory(Integer styleType) {
        super(styleType);
    }

    @Override
    public CardArticleShopInfoBinding createChildBinding(ViewGroup viewGroup, FeedsChannelPresenter presenter) {
        CardArticleShopInfoBinding viewDataBinding = CardArticleShopInfoBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        // The child holds the presenter as well, just as the shell does.
        viewDataBinding.setPresenter(presenter);
        return viewDataBinding;
    }

    @Override
    public void bindChild(CardArticleShopInfoBinding viewDataBinding, Article articleData, int index) {
        viewDataBinding.setItem(articleData);
        viewDataBinding.setIndex(index);
    }

    @Override
    public boolean childMatch(Article articleData) {
        // The complement of the forward factory's check: a null or empty summary sends the
        // forwarded article to that factory instead.
        return articleData.isForward() && !TextUtils.isEmpty(articleData.getSummary());
    }


}
