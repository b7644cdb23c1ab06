/*
 * Binds the video variant of the article card: childMatch accepts ITEM_TYPE_VIDEO items with at
 * least one video. bindChild sets the cover view to one column's width and derives its height from
 * the first video cover's aspect ratio. It then loads that cover through ImageLoader.
 */
package com.uc.platform.home.feeds.ui.card.staggerfactory;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.home.databinding.StaggerCardVideoContentInfoBinding;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.card.FeedsStaggerCardFactoryDispatcher;
import com.uc.platform.home.util.ScreenUtil;

public class FeedsStaggerVideoArticleCardFactory extends AbstractArticleStaggerCardFactory<StaggerCardVideoContentInfoBinding> {
    public static final int MARGIN_HORIZONTAL = 10;
    public static final int MARGIN_BETWEEN_ITEM = 7;

    public FeedsStaggerVideoArticleCardFactory(Integer cardType) {
        super(cardType);
    }

    @Override
    public void bindChild(StaggerCardVideoContentInfoBinding binding, Article item, int position) {
        binding.setItem(item);
        binding.setIndex(position);

        ViewGroup.LayoutParams layoutParams = binding.coverImage.getLayoutParams();
        // Same column width as the image card: a 1080px screen at density 3 gives 499px.
        layoutParams.width = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(MARGIN_HORIZONTAL) * 2 - ScreenUtil.dpToPx(MARGIN_BETWEEN_ITEM)) / 2;
        int realWidth = item.videoImageWidth(0);
        int realHeight = item.videoImageHeight(0);
        // Without a cover width no ratio can be derived, so the cover is collapsed and no cover is
        // loaded.
        if (realWidth == 0) {
            layoutParams.height = 0;
            binding.coverImage.setLayoutParams(layoutParams);
            return;
        }

        // Example: a 1280x720 cover in a 499px column gives scale 0.3898 and height (int) 280.7 =
        // 280px.
        float scale = (layoutParams.width + 0.0f) / realWidth;
        layoutParams.height = (int) (realHeight * scale);

        binding.coverImage.setLayoutParams(layoutParams);
        // Unlike the image card, the loader gets twice the column width converted to dp.
        final int dpWidth = ScreenUtil.pxToDp(layoutParams.width * 2);
        ImageLoader.setPosterImage(binding.coverImage, item.videoImage(0), realWidth, realHeight, dpWidth);
    }

    @Override
    public StaggerCardVideoContentInfoBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
        StaggerCardVideoContentInfoBinding binding = StaggerCardVideoContentInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.setPresenter(presenter);
        return binding;
    }

    @Override
    public boolean childMatch(Article articleCard) {
        // The cover size and URL come from the first video, so an item needs at least one video.
        return (articleCard.getItemType() == FeedsStaggerCardFactoryDispatcher.ITEM_TYPE_VIDEO) && articleCard.videoCount() > 0;
    }

}
