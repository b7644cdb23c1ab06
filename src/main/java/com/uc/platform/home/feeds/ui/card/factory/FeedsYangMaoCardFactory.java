/*
 * Builds the card for ITEM_TYPE_TOPIC2 items whose sub-type is SUB_ITEM_TYPE_YANG_MAO. It inflates
 * its layout with the presenter and binds item and index. It also overrides the outer bind to hide
 * the shared interactive-info section after the base class has bound the card.
 */
package com.uc.platform.home.feeds.ui.card.factory;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uc.platform.home.databinding.FeedsArticleCardBinding;
import com.uc.platform.home.databinding.CardArticleYangmaoInfoBinding;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.card.FeedsCardFactoryDispatcher;

/**
 * 羊毛卡
 */
public class FeedsYangMaoCardFactory extends AbstractArticleCardFactory<CardArticleYangmaoInfoBinding> {

    public FeedsYangMaoCardFactory(Integer itemType) {
        super(itemType);
    }

    @Override
    public CardArticleYangmaoInfoBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
        CardArticleYangmaoInfoBinding viewBinding = CardArticleYangmaoInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        viewBinding.setPresenter(presenter);
        return viewBinding;
    }

    @Override
    public void bind(FeedsArticleCardBinding binding, Article article, int position) {
        // The base bind runs first, so hiding the interactive section comes after anything the
        // base does to that view.
        super.bind(binding, article, position);
        binding.cardInteractiveInfo.getRoot().setVisibility(android.view.View.GONE);
    }

    @Override
    public void bindChild(CardArticleYangmaoInfoBinding binding, Article article, int position) {
        binding.setItem(article);
        binding.setIndex(position);
    }

    @Override
    public boolean childMatch(Article data) {
        // A null sub-type is read as 0, which avoids unboxing null; an article without one then
        // matches only if SUB_ITEM_TYPE_YANG_MAO is 0.
        int subType = data.getSubItemType() != null ? data.getSubItemType() : 0;
        return data.getItemType() == FeedsCardFactoryDispatcher.ITEM_TYPE_TOPIC2 && subType == FeedsCardFactoryDispatcher.SUB_ITEM_TYPE_YANG_MAO;
    }
}
