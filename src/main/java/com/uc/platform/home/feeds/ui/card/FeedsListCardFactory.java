/*
 * Builds the card for articles of item type 56. Each new binding gets a bold font from the app's
 * assets on one of its views, plus the channel presenter. Each bind sets the article and position,
 * then two backgrounds taken from the article's title.
 */
package com.uc.platform.home.feeds.ui.card;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uc.platform.home.d.s;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.c.a_2;

public class FeedsListCardFactory extends AbstractArticleCardFactory<s> {
    public FeedsListCardFactory(Integer itemType) {
        super(itemType);
    }

    @Override
    public boolean childMatch(Article article) {
        return article.getItemType() == 56;
    }

    @Override
    public s createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
        s viewDataBinding = s.f(LayoutInflater.from(parent.getContext()), parent);
        // The font is loaded from assets every time a binding is created, not on bind.
        // Typeface.createFromAsset throws a RuntimeException if the asset file cannot be found.
        Typeface typeFaceRockwellBold = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/RockwellBold.ttf");
        viewDataBinding.dCD.setTypeface(typeFaceRockwellBold);
        viewDataBinding.a(presenter);
        return viewDataBinding;
    }

    @Override
    public void bindChild(s dataBinding, Article feedsData, int position) {
        dataBinding.d(feedsData);
        dataBinding.e(position);


        dataBinding.dCx.setBackground(a_2.adH().jG(feedsData.getTitle()));
        dataBinding.dCy.setBackgroundColor(a_2.adH().jH(feedsData.getTitle()));
    }
}
