/*
 * Sizes a rounded bubble image and a small triangle view for either landscape or portrait and
 * loads the bubble picture from a URL. setLandscapeStyle stores the mode and then pushes the sizes
 * from the three size getters into both children's layout params, so the getters and the layout
 * always agree on the current mode.
 */
package com.uc.platform.elite.player.impl.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.platform.elite.config.PlayerConfigHolder.SingletonHolder;
import com.uc.platform.elite.util.ViewUtils;

public final class BubbleLayout extends LinearLayout {

    private RoundImageView bubbleImage;

    private View triangleView;

    private boolean landscape;

    public final void setBubbleUrl(final String url) {
        // Without a configured image loader the call does nothing and the bubble keeps its current
        // image.
        if (SingletonHolder.getInstance().imageLoader != null) {
            SingletonHolder.getInstance().imageLoader
                .loadImage(url, bubbleImage);
        }
    }

	/**
	 * 设置是否是横屏模式
	 */
    public final void setLandscapeStyle(final boolean landscape) {
        // Set the flag first, because getBubbleWidth and getBubbleHeight read it when they compute
        // the new sizes.
        this.landscape = landscape;

        ViewGroup.LayoutParams lp = bubbleImage.getLayoutParams();
        lp.width = getBubbleWidth();
        lp.height = getBubbleHeight();
        // Setting the params back is what requests a new layout, since changing the fields alone
        // would not resize the view.
        bubbleImage.setLayoutParams(lp);

        lp = triangleView.getLayoutParams();
        lp.width = getTriangleSize();
        lp.height = getTriangleSize();
        triangleView.setLayoutParams(lp);
    }

    public final int getBubbleWidth() {
        // Landscape gives a 56×38 dp bubble and portrait 30×22 dp, converted to whole pixels by
        // truncation.
        return (int) (landscape ? ViewUtils.dpToPx(56) : ViewUtils.dpToPx(30));
    }

    public final int getBubbleHeight() {
        return (int) (landscape ? ViewUtils.dpToPx(38) : ViewUtils.dpToPx(22));
    }

    /**
     * The triangle is 8 dp square in both modes.
     */
    public final int getTriangleSize() {
        return (int) ViewUtils.dpToPx(8);
    }

    protected BubbleLayout() {
        super(null);
    }
}
