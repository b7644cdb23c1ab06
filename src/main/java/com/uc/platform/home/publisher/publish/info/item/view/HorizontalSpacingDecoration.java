/*
 * Gives each item of a horizontal LinearLayoutManager list a fixed gap on both sides, except
 * before the first item and after the last, so neighbouring items end up two spacings apart. For
 * example, with a spacing of 8px and three items, the left/right offsets are 0/8, 8/8 and 8/0.
 */
package com.uc.platform.home.publisher.publish.info.item.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.R;

public final class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public HorizontalSpacingDecoration(@NonNull Context context) {
        this.spacing = context.getResources().getDimensionPixelOffset(R.dimen.d03);
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // Any other layout manager, a vertical list or a missing adapter returns early. The rect
        // keeps the zeroed value that RecyclerView passes in, so no offset is added.
        if (!(layoutManager instanceof LinearLayoutManager)) return;

        int orientation = ((LinearLayoutManager) layoutManager).getOrientation();

        if (orientation != RecyclerView.HORIZONTAL) return;

        if (parent.getAdapter() == null) return;


        outRect.left = outRect.right = spacing;


        int totalIndex = parent.getAdapter().getItemCount() - 1;

        int currentIndex = parent.getChildAdapterPosition(view);

        // 第一个不留左侧间距
        if (currentIndex == 0) {
            outRect.left = 0;
        }

        // 最后一个不留右侧间距
        if (currentIndex == totalIndex) {
            outRect.right = 0;
        }

    }
}
