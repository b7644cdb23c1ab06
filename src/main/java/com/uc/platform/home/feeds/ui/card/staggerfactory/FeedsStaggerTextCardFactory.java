/*
 * Text-only article card: childMatch accepts every Article and createChildBinding returns null, so
 * only the shell's title is shown.
 */
package com.uc.platform.home.feeds.ui.card.staggerfactory;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

public class FeedsStaggerTextCardFactory extends AbstractArticleStaggerCardFactory<ViewDataBinding> {
    public FeedsStaggerTextCardFactory(Integer cardType) {
        super(cardType);
    }

    @Override
    public boolean childMatch(Article articleCard) {
        // With true here, the base match accepts any Article instance.
        return true;
    }

    @Override
    public ViewDataBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
        // Null tells the base factory to leave the container empty and never call bindChild.
        return null;
    }

    /**
     * Not invoked by the base bind, which calls bindChild only when a child binding exists.
     */
    @Override
    public void bindChild(ViewDataBinding binding, Article item, int position) {

    }
}
