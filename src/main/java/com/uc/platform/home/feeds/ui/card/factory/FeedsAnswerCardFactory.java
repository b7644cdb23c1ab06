/*
 * Answer-type article card: it reuses the article shell, hides the title block, and binds the
 * article to a CardArticleAnswerInfoBinding child.
 */
package com.uc.platform.home.feeds.ui.card.factory;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uc.platform.home.databinding.CardArticleAnswerInfoBinding;
import com.uc.platform.home.databinding.FeedsArticleCardBinding;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.card.FeedsCardFactoryDispatcher;

public class FeedsAnswerCardFactory extends AbstractArticleCardFactory<CardArticleAnswerInfoBinding> {

    public FeedsAnswerCardFactory(Integer styleType) {
        super(styleType);
    }

    @Override
    public CardArticleAnswerInfoBinding createChildBinding(ViewGroup viewGroup, FeedsChannelPresenter presenter) {
        // Inflated from the parent's context without attaching; the shell adds the root to its own
        // layout.
        CardArticleAnswerInfoBinding viewDataBinding = CardArticleAnswerInfoBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        viewDataBinding.setPresenter(presenter);
        return viewDataBinding;
    }

    @Override
    public void bind(FeedsArticleCardBinding viewDataBinding, Article articleData, int index) {
        super.bind(viewDataBinding, articleData, index);
        // Must come after super.bind, which sets the title block's visibility from the title text;
        // this line overrides it to hidden.
        viewDataBinding.cardTitleInfo.setIsShow(false);
    }

    @Override
    public void bindChild(CardArticleAnswerInfoBinding viewDataBinding, Article articleData, int index) {
        viewDataBinding.setArticle(articleData);
        viewDataBinding.setAnswerCount(index);
    }

    @Override
    public boolean childMatch(Article articleData) {
        // Selected only by an item type equal to FeedsCardFactoryDispatcher.ITEM_TYPE_ANSWER,
        // whatever the article's forward status or summary.
        return articleData.getItemType() == FeedsCardFactoryDispatcher.ITEM_TYPE_ANSWER;
    }
}
