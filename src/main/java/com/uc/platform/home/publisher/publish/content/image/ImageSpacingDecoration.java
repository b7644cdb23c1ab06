/*
 * Adds horizontal gaps around the items of a horizontal LinearLayoutManager list. Every item gets
 * the d02 offset on both sides, but the first item's left and the last item's right get the d20
 * offset instead. Other layouts, vertical lists and lists with no adapter get no offsets from this
 * code.
 */
package com.uc.platform.home.publisher.publish.content.image;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.R;

/** 图片列表间距装饰器，用于统一设置两端边距和项间距 */
public final class ImageSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Inner gap in pixels, resolved once from d02 when the decoration is built.
     */
    private final int spacingPx;

    public ImageSpacingDecoration(Context context) {
        spacingPx = context.getResources().getDimensionPixelOffset(R.dimen.d02);
    }

    @Override
    public final void getItemOffsets(
            @NonNull Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // LayoutManager 必须为线性布局
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        // 布局方向必须为水平
        if (((LinearLayoutManager) layoutManager).getOrientation()
                != LinearLayoutManager.HORIZONTAL) {
            return;
        }
        // Adapter 必须存在
        if (parent.getAdapter() == null) {
            return;
        }
        // 设置左右边距
        outRect.left = outRect.right = spacingPx;
        // 获取 Item 总个数以及当前 Item 的位置
        int count = parent.getAdapter().getItemCount();
        // A view being removed can report NO_POSITION (-1), which skips the first-item branch.
        int index = parent.getChildAdapterPosition(view);
        // 是第一个 Item，设置左边距
        if (index == 0) {
            outRect.left = view.getContext().getResources().getDimensionPixelOffset(R.dimen.d20);
        }
        // 是最后一个 Item，设置右边距
        if (index == --count) {
            outRect.right = view.getContext().getResources().getDimensionPixelOffset(R.dimen.d20);
        }
    }
}
