/*
 * Banner adapter that loads each Image of a topic into its holder's image view. It passes the
 * loader the image URL, its source width and height, and the view's layout width converted to dp.
 * The constructor hands the list to BannerImageAdapter.
 */
package com.uc.platform.home.feeds.ui.card.staggerfactory;

import com.uc.platform.app.binding2.ImageLoader;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.uc.platform.home.feeds.data.bean.Image;
import com.uc.platform.home.util.ScreenUtil;

import java.util.List;

public final class ImageBannerAdapter extends BannerImageAdapter {

    @Override
    public final void onBindView(Object holder, Object data, int position, int realPosition) {
        // The casts rely on the holder being a BannerImageHolder and the data being an Image,
        // which the constructor's List<Image> provides.
        BannerImageHolder imageHolder = (BannerImageHolder) holder;
        Image image = (Image) data;
        final int height = image.getHeight();
        final int width = image.getWidth();
        // This is the layout-param width, not the measured width, so it reflects how the holder's
        // view was sized when it was created.
        final int realWidth = imageHolder.imageView.getLayoutParams().width;
        ImageLoader.setPosterImage(imageHolder.imageView, image.getUrl(),
                width, height, ScreenUtil.pxToDp(realWidth));
    }

    public ImageBannerAdapter(List<Image> datas) {
        super(datas);
    }

}
