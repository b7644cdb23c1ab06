/*
 * Binds the image variant of the article card: childMatch accepts ITEM_TYPE_ARTICLE items with at
 * least one image. bindChild sets the image view to the width of one column and derives its height
 * from the first image's aspect ratio. It then loads that first image with its source size and the
 * column width in dp.
 */
package com.uc.platform.home.feeds.ui.card.staggerfactory;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.home.databinding.StaggerCardImageContentInfoBinding;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.card.FeedsStaggerCardFactoryDispatcher;
import com.uc.platform.home.util.ScreenUtil;

public class FeedsStaggerImageArticleCardFactory extends AbstractArticleStaggerCardFactory<StaggerCardImageContentInfoBinding> {
    /**
     * Dp values used in the column width formula: outer margin on each side and the gap between
     * the two columns.
     */
    public static final int MARGIN_HORIZONTAL = 10;
    public static final int MARGIN_BETWEEN_ITEM = 7;

    public FeedsStaggerImageArticleCardFactory(Integer cardType) {
        super(cardType);
    }

    @Override
    public boolean childMatch(Article articleCard) {
        // Only the first image is used below, so an item needs at least one image.
        return (articleCard.getItemType() == FeedsStaggerCardFactoryDispatcher.ITEM_TYPE_ARTICLE) && articleCard.imageCount() > 0;
    }

    @Override
    public StaggerCardImageContentInfoBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
        StaggerCardImageContentInfoBinding binding = StaggerCardImageContentInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.setPresenter(presenter);
        return binding;
    }

    @Override
    public void bindChild(StaggerCardImageContentInfoBinding binding, Article item, final int position) {
        binding.setArticle(item);
        binding.setIndex(position);
        int realWidth = 0;
        int realHeight = 0;

        ViewGroup.LayoutParams layoutParams = binding.image.getLayoutParams();
        // Example: a 1080px screen at density 3 gives (1080 - 30*2 - 21) / 2 = 999 / 2 = 499px,
        // using integer division.
        layoutParams.width = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(MARGIN_HORIZONTAL) * 2 - ScreenUtil.dpToPx(MARGIN_BETWEEN_ITEM)) / 2;

        realWidth = item.imageWidth(0);
        realHeight = item.imageHeight(0);
        // Without a width no ratio can be derived, so the view is collapsed and no image is loaded.
        if (realWidth == 0) {
            layoutParams.height = 0;
            binding.image.setLayoutParams(layoutParams);
            return;
        }

        // Example: with a 499px column and an 800x1200 image, scale is 0.62375 and height is (int)
        // 748.5 = 748px.
        float scale = (layoutParams.width + 0.0f) / realWidth;
        layoutParams.height = (int) (realHeight * scale);

        binding.image.setLayoutParams(layoutParams);
        // The loader is given the column width converted back to dp, together with the source
        // width and height.
        final int dpWidth = ScreenUtil.pxToDp(layoutParams.width);
        ImageLoader.setPosterImage(binding.image, item.imageUrl(0), realWidth, realHeight, dpWidth);
    }
}
