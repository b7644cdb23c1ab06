/*
 * Supplies preload sizes for feed items. Articles with a known first-image width get the column
 * width of the two-column layout and a height scaled to the image's aspect ratio; every other item
 * gets 0 by 0.
 */
package com.uc.platform.home.feeds.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.util.ScreenUtil;

/**
 * Computes preload image sizes for articles shown in the two-column stagger layout.
 *
 * @param <T> the feed item type
 */
public final class ImageSizeProvider<T extends FeedsItem>
  implements AbsListPreloader.PreloadSizeProvider<T> {

  private final int itemWidth;
  /**
   * Shared array returned for items without a usable size; callers must not modify it.
   */
  private final int[] zeroSize = new int[]{0, 0};

  public ImageSizeProvider() {
    int cardSpace = ScreenUtil.dpToPx(10f);
    int divideSpace = ScreenUtil.dpToPx(7f);
    int spanSize = 2;
    // Computed once, from the screen width at construction time.
    itemWidth = (ScreenUtil.getScreenWidth() - cardSpace * 2 - divideSpace) / spanSize;
  }

  @Nullable
  @Override
  public int[] getImageSize(@NonNull T item, int adapterPosition, int perItemPosition) {
    if (item instanceof Article) {
      float scale = 0f;
      Article feedArticle = (Article) item;
      int oriWidth = feedArticle.imageWidth(0);
      int oriHeight = feedArticle.imageHeight(0);
      if (oriWidth != 0) {
        int width = itemWidth;
        int height = (int) (oriHeight * ((width + scale) / oriWidth));
        return new int[]{width, height};
      }
    }
    // Never returns null, so the preloader still asks the adapter for a request and may load it
    // into a 0 by 0 target.
    return zeroSize;
  }
}
