/*
 * Pads every side of each cell by one fixed resource spacing, but only when the RecyclerView uses
 * a grid layout.
 */
package com.uc.platform.home.publisher.checklist.add.shop.image;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.R;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
	private final int spacing;

	public GridSpacingItemDecoration(Context context) {
		// `getDimensionPixelOffset` converts the dimension to whole pixels by truncating.
		spacing = context.getResources().getDimensionPixelOffset(R.dimen.d02);
	}

	@Override
	public final void getItemOffsets(@NonNull Rect outRect,
	                                 @NonNull View view,
	                                 @NonNull RecyclerView parent,
	                                 @NonNull RecyclerView.State state) {
		// For other layout managers `outRect` stays at the zero offsets RecyclerView passes in.
		if (!(parent.getLayoutManager() instanceof GridLayoutManager)) return;
		// Each side gets the full spacing, so two neighbouring cells end up separated by twice the
		// value.
		outRect.left = spacing;
		outRect.top = spacing;
		outRect.right = spacing;
		outRect.bottom = spacing;
	}
}
