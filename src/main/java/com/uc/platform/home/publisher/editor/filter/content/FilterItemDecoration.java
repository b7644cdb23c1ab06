/*
 * Adds horizontal spacing around filter items: every item gets the small d05 margin on both sides,
 * and the first and last items get the wider d16 margin on their outer edge.
 */
package com.uc.platform.home.publisher.editor.filter.content;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.R;
/**
 * 滤镜items的间隔控制
 */
public final class FilterItemDecoration extends RecyclerView.ItemDecoration {

    private final int mMargin;
    private final int firstItemMargin;
    private final int lastItemMargin;

    public FilterItemDecoration(Context context) {
        // Resolved once to whole pixels; edge margins are d16 and the gap is d05 per side, so two
        // neighbours sit 2 x d05 apart.
        firstItemMargin = context.getResources().getDimensionPixelOffset(R.dimen.d16);
        mMargin = context.getResources().getDimensionPixelOffset(R.dimen.d05);
        lastItemMargin = context.getResources().getDimensionPixelOffset(R.dimen.d16);
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Only lists using a horizontal LinearLayoutManager get offsets; any other layout, or a
        // missing adapter, leaves outRect unchanged.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        if (((LinearLayoutManager) layoutManager).getOrientation() != RecyclerView.HORIZONTAL) {
            return;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }

        outRect.left = outRect.right = mMargin;

        int adapterCount = adapter.getItemCount();
        int position = parent.getChildAdapterPosition(view);

        // With 5 items, position 0 gets left d16 and right d05, and position 4 gets left d05 and
        // right d16; with one item both edges use d16.
        if (position == 0) {
            outRect.left = firstItemMargin;
        }
        if (position == adapterCount - 1) {
            outRect.right = lastItemMargin;
        }
    }
}
