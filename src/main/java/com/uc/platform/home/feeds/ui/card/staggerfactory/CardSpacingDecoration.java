/*
 * Adds uniform spacing around staggered feed cards: each item gets equal left and right margins
 * and a top gap, except a banner header at adapter position 0, which gets none. On each call it
 * also checks the RecyclerView's own horizontal padding, resets it when it differs, and turns off
 * clip-to-padding.
 */
package com.uc.platform.home.feeds.ui.card.staggerfactory;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.feeds.ui.card.FeedsStaggerCardFactoryDispatcher;
import com.uc.platform.home.util.ScreenUtil;

/**
 * 瀑布流样式 卡片间距处理器
 */
public final class CardSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel values are computed once, when the class loads, from dp.
     */
    private final static int TOP = ScreenUtil.dpToPx(7);
    private final static int SIDE_MARGIN = ScreenUtil.dpToPx(4);
    private final static int HORIZONTAL_PADDING = ScreenUtil.dpToPx(10);
    private final static int SIDE_PADDING = ScreenUtil.dpToPx(6);

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // 首项为头部类型时不留间距
        boolean headerAdded = adapter != null && adapter.getItemViewType(0) == FeedsStaggerCardFactoryDispatcher.STYLE_TYPE_BANNER;
        // 左右卡片不贴边
        if (parent.getPaddingLeft() != SIDE_PADDING) {
            // Runs only when the left padding differs, so later calls do not reset it; top and
            // bottom padding are set to 0, and clipping is turned off so cards can scroll through
            // the padding area.
            parent.setPadding(SIDE_PADDING, 0, SIDE_PADDING, 0);
            parent.setClipToPadding(false);
        }
        if (position == 0 && headerAdded) {
            outRect.setEmpty();
            return;
        }
        // With 6dp parent padding and 4dp on each side, the outer gap is 10dp and the gap between
        // two columns is 8dp.
        outRect.right = outRect.left = SIDE_MARGIN;
        outRect.top = TOP;
    }

}
