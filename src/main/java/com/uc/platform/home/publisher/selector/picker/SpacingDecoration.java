/*
 * Draws thin gaps between picker grid cells. Inner edges get the d0p5 offset; the first row's top
 * and the outer column sides get none, and every cell gets a bottom offset.
 */
package com.uc.platform.home.publisher.selector.picker;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.R;
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingDecoration(Context context) {
        spacing = context
            .getResources()
            .getDimensionPixelOffset(R.dimen.d0p5);
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Layouts other than a grid get no offsets from this decoration.
        if (!(manager instanceof GridLayoutManager)) {
            return;
        }
        final int horizontal = spacing;
        final int vertical = spacing;
        final int spanCount = ((GridLayoutManager)manager).getSpanCount();
        final int position = parent.getChildAdapterPosition(view);

        // With four columns, position 0 gets left 0, top 0, right s, bottom s. Position 3 gets
        // right 0 because (3+1)%4==0. Position 5 gets top s, since it is in row 1, and left s and
        // right s, since it is in column 1.
        int top = position / spanCount == 0 ? 0 : vertical;
        int left = position % spanCount == 0 ? 0 : horizontal;
        int bottom = vertical;
        int right = (position + 1) % spanCount == 0 ? 0 : horizontal;

        outRect.set(left, top, right, bottom);
    }
}
