/*
 * Handles forwarded articles that do carry a summary by adding an o child binding under the shared
 * article card. The child gets the presenter once when created, and on each bind it receives the
 * article and position.
 */
package com.uc.platform.home.feeds.ui.card;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uc.platform.home.d.o;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

public class FeedsArticleShopCardFactory extends AbstractArticleCardFactory<o> {

  public FeedsArticleShopCardFactory(Integer cardType) {
    super(cardType);
  }

  @Override
  public o createChildBinding(
      ViewGroup parent,
      FeedsChannelPresenter channelPresenter) {
    o viewDataBinding = o
            .e(LayoutInflater.from(parent.getContext()), parent);
    viewDataBinding.a(channelPresenter);
    return viewDataBinding;
  }

  @Override
  public boolean childMatch(Article feedsItem) {
    // A summary that is either null or empty sends the article to FeedsArticleForwardCardFactory
    // instead, since TextUtils.isEmpty treats both the same.
    return feedsItem.isForward() && !TextUtils.isEmpty(feedsItem.getSummary());
  }

  @Override
  public void bindChild(o viewDataBinding, Article data, int position) {
    viewDataBinding.d(data);
    viewDataBinding.e(position);
  }
}
