/*
 * Puts the same space on the left and right of each item, but only in a horizontal
 * LinearLayoutManager list that has an adapter.
 */
package com.uc.platform.home.publisher.editor.clip.view.ratio;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.R;
/**
 * 比例编辑的子项间隔的装饰器
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 子项之间的间隔
     */
    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Any other layout manager, a vertical list or a missing adapter leaves outRect unchanged.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        if (orientation != RecyclerView.HORIZONTAL) {
            return;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int spacing = view.getContext().getResources().getDimensionPixelOffset(R.dimen.d09);
        // Both sides get the full d09 offset, so neighbouring items end up 2 × d09 apart and the
        // end items sit d09 in from the edges.
        outRect.right = outRect.left = spacing;
    }
}
