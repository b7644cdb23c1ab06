/*
 * Adds horizontal gaps around items of a horizontal LinearLayoutManager list: every item gets the
 * d03p5 margin on both sides, while the first item's left side and the last item's right side use
 * the d08 margin instead.
 */
package com.uc.platform.home.web.danmaku.send;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.R;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int startMargin;
    private final int mMargin;
    private final int endMargin;

    public SpacingDecoration(final Context context) {
        startMargin = context.getResources()
            .getDimensionPixelOffset(R.dimen.d08);
        mMargin = context.getResources()
            .getDimensionPixelOffset(R.dimen.d03p5);
        endMargin = context.getResources()
            .getDimensionPixelOffset(R.dimen.d08);
    }

    @Override
    public final void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view,
        @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Any other layout manager, or a vertical orientation, gets no offsets, because these
        // margins only apply along a horizontal row.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        if (((LinearLayoutManager) layoutManager).getOrientation() != RecyclerView.HORIZONTAL) {
            return;
        }
        final RecyclerView.Adapter adapter = parent.getAdapter();
        if (null == adapter) {
            return;
        }
        // With 4 items, position 0 gets startMargin on the left, position 3 gets endMargin on the
        // right, and positions 1 and 2 keep mMargin on both sides; a single item gets both edge
        // margins.
        outRect.left = outRect.right = mMargin;
        final int lastPosition = parent.getAdapter().getItemCount();
        final int position = parent.getChildAdapterPosition(view);
        if (0 == position) {
            outRect.left = startMargin;
        }
        if (position == lastPosition - 1) {
            outRect.right = endMargin;
        }
    }
}
