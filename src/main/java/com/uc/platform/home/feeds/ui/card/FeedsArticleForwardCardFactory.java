/*
 * Handles forwarded articles that have no summary by adding an m child binding under the shared
 * article card. The child gets the presenter once when created, and on each bind it receives the
 * article and position.
 */
package com.uc.platform.home.feeds.ui.card;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uc.platform.home.d.m;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

public class FeedsArticleForwardCardFactory extends AbstractArticleCardFactory<m> {

  public FeedsArticleForwardCardFactory(Integer cardType) {
    super(cardType);
  }

  @Override
  public m createChildBinding(
      ViewGroup parent,
      FeedsChannelPresenter channelPresenter) {
    m viewDataBinding = m
            .d(LayoutInflater.from(parent.getContext()), parent);
    viewDataBinding.a(channelPresenter);
    return viewDataBinding;
  }

  @Override
  public boolean childMatch(Article feedsItem) {
    // This is the exact complement of FeedsArticleShopCardFactory's test within forwarded
    // articles, so each forwarded article matches just one of the two.
    return feedsItem.isForward() && TextUtils.isEmpty(feedsItem.getSummary());
  }

  @Override
  public void bindChild(m viewDataBinding, Article data, int position) {
    viewDataBinding.d(data);
    viewDataBinding.e(position);
  }
}
