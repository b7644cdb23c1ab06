/*
 * Builds the video card: it inflates its layout with the presenter and, on each bind, sets the
 * item and index, the corner rounding of the image frame and card body, and their sizes from the
 * first video image's ratio. It accepts ITEM_TYPE_VIDEO items with at least one video.
 */
package com.uc.platform.home.feeds.ui.card.factory;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uc.platform.elite.player.impl.view.RoundCornerFrameLayout;
import com.uc.platform.elite.player.impl.view.RoundCornerLinearLayout;
import com.uc.platform.home.databinding.CardVideoContentInfoBinding;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.card.FeedsCardFactoryDispatcher;
import com.uc.platform.home.util.DimenUtil;

/**
 * 视频卡片构建
 */
public class FeedsVideoArticleCardFactory extends AbstractArticleCardFactory<CardVideoContentInfoBinding> {

    public FeedsVideoArticleCardFactory(Integer itemType) {
        super(itemType);
    }

    @Override
    public CardVideoContentInfoBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
        CardVideoContentInfoBinding viewBinding = CardVideoContentInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        viewBinding.setPresenter(presenter);
        return viewBinding;
    }

    @Override
    public void bindChild(CardVideoContentInfoBinding binding, Article article, int position) {
        binding.setItem(article);
        binding.setIndex(position);
        // the image always has round top corners; the bottom ones only when no forwarded card follows
        RoundCornerFrameLayout imageFrame = binding.imageFrame;
        // A forwarded article leaves the image's bottom corners square, for example so that a
        // forwarded block below can join it. Every flag is written on each bind, so no rounding
        // from an earlier article stays on this view.
        boolean roundBottomLeft = !article.isForward();
        boolean roundBottomRight = !article.isForward();
        imageFrame.topLeftEnabled = true;
        imageFrame.topRightEnabled = true;
        imageFrame.bottomLeftEnabled = roundBottomLeft;
        imageFrame.bottomRightEnabled = roundBottomRight;
        imageFrame.invalidate();
        RoundCornerLinearLayout cardLayout = binding.cardLayout;
        // The card body is the mirror of the image: square on top, where it meets the image frame,
        // and rounded at the bottom.
        cardLayout.topLeftEnabled = false;
        cardLayout.topRightEnabled = false;
        cardLayout.bottomLeftEnabled = true;
        cardLayout.bottomRightEnabled = true;
        cardLayout.invalidate();
        int w = article.videoImageWidthRatio(0);
        int h = article.videoImageHeightRatio(0);
        boolean isVertical = article.isVideoImagePortrait(0);
        binding.imageFrame.getLayoutParams().width = isVertical ? DimenUtil.dpToPx(223.0f) : ViewGroup.LayoutParams.MATCH_PARENT;
        // A portrait image gets a fixed 223dp width, and its height comes from the ratio in
        // integer math with the multiply first. For example, if 223dp is 669px and the ratio is
        // 3:4, the height is 669 * 4 / 3 = 892. A landscape image gets the full width and a fixed
        // 188dp height.
        binding.imageFrame.getLayoutParams().height = isVertical ? DimenUtil.dpToPx(223.0f) * h / w : DimenUtil.dpToPx(188.0f);
        // The card body takes its width from the frame's, so in portrait it matches the 223dp
        // image and in landscape it stays MATCH_PARENT.
        binding.cardLayout.getLayoutParams().width = binding.imageFrame.getLayoutParams().width;
    }

    @Override
    public boolean childMatch(Article data) {
        return data.getItemType() == FeedsCardFactoryDispatcher.ITEM_TYPE_VIDEO && data.videoCount() > 0;
    }
}
