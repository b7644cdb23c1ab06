/*
 * Card for forwarded articles without a summary: it adds a CardArticleForwardInfoBinding child to
 * the article shell and binds the article and its adapter index to it.
 */
package com.uc.platform.home.feeds.ui.card.factory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uc.platform.home.databinding.CardArticleForwardInfoBinding;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

public class FeedsArticleForwardCardFactory extends AbstractArticleCardFactory<CardArticleForwardInfoBinding> {

    public FeedsArticleForwardCardFactory(Integer styleType) {
        super(styleType);
    }

    @Override
    public CardArticleForwardInfoBinding createChildBinding(ViewGroup viewGroup, FeedsChannelPresenter presenter) {
        CardArticleForwardInfoBinding viewDataBinding = CardArticleForwardInfoBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        viewDataBinding.setPresenter(presenter);
        return viewDataBinding;
    }

    @Override
    public void bindChild(CardArticleForwardInfoBinding viewDataBinding, Article articleData, int index) {
        viewDataBinding.setItem(articleData);
        viewDataBinding.setIndex(index);
    }

    @Override
    public boolean childMatch(Article articleData) {
        // Pairs with FeedsArticleShopCardFactory, which takes forwarded articles with a non-empty
        // summary. For any forwarded article exactly one of the two matches, and a null summary
        // counts as empty.
        return articleData.isForward() && TextUtils.isEmpty(articleData.getSummary()); // 转发
    }


}
