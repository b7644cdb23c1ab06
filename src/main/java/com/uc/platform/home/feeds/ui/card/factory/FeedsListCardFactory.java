/*
 * Builds the checklist card: it inflates its layout, applies a bold font to the title, and
 * attaches the presenter. On each bind it sets the item and index and colors two backgrounds from
 * a palette keyed by the article title. It accepts only ITEM_TYPE_CHECKLIST items, with no further
 * conditions.
 */
package com.uc.platform.home.feeds.ui.card.factory;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uc.platform.home.databinding.CardChecklistInfoBinding;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.card.FeedsCardFactoryDispatcher;
import com.uc.platform.home.feeds.ui.util.ShopColorPalette;

/**
 * 清单卡
 */
public class FeedsListCardFactory extends AbstractArticleCardFactory<CardChecklistInfoBinding> {

    public FeedsListCardFactory(Integer itemType) {
        super(itemType);
    }

    @Override
    public CardChecklistInfoBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
        CardChecklistInfoBinding dataBinding =
            CardChecklistInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // The font is loaded from assets for each created binding and is applied without a null
        // check.
        Typeface typeface = Typeface.createFromAsset(parent.getContext().getAssets(),
            "fonts/RockwellBold.ttf");
        dataBinding.titleText.setTypeface(typeface);
        dataBinding.setPresenter(presenter);
        return dataBinding;
    }

    @Override
    public void bindChild(CardChecklistInfoBinding binding, Article article, int position) {
        binding.setItem(article);
        binding.setIndex(position);
        // The rounded container and the content area are both looked up by title, so the title
        // alone decides this card's colors; the gradient and the flat color come from two separate
        // palette calls.
        binding.roundContainer.setBackground(ShopColorPalette.getInstance().createGradientDrawable(article.getTitle()));
        binding.contentLayout.setBackgroundColor(ShopColorPalette.getInstance().getColor(article.getTitle()));
    }

    @Override
    public boolean childMatch(Article data) {
        // Only the item type is tested; no image or video count is needed.
        return data.getItemType() == FeedsCardFactoryDispatcher.ITEM_TYPE_CHECKLIST;
    }
}
