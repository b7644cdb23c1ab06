/*
 * A vertical list divider that draws the drawable at the bottom edge of each child. It skips
 * children tagged with Integer 0 and gives adapter position 0 no offset. The divider drawn here
 * comes only from setDrawable, so until that is called onDraw draws nothing.
 */
package com.uc.platform.home.feeds.ui.card.hot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public final class HotDividerItemDecoration extends DividerItemDecoration {
    private final Rect mBounds = new Rect();
    private final int mOrientation;

    private Drawable mDivider;

    /**
     * The orientation argument is ignored, and both super and mOrientation get VERTICAL.
     */
    public HotDividerItemDecoration(Context context, int orientation) {
        super(context, VERTICAL);
        mOrientation = VERTICAL;
    }

    @Override
    public final void setDrawable(@NonNull Drawable drawable) {
        super.setDrawable(drawable);
        mDivider = drawable;
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            c.save();
            final int left;
            final int right;
            // With clipToPadding, dividers span only the padded width and are clipped to the
            // padded area. Otherwise they span the full width.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else  {
                left = 0;
                right = parent.getWidth();
            }

            final int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                Object tag = child.getTag();
                // Children whose tag is Integer 0 get no divider. Any other tag, or none, still
                // gets one.
                if (tag instanceof Integer && (Integer) tag == 0) {
                    continue;
                }
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Includes translationY so the divider follows items during animations. Example:
                // bottom 120 and an intrinsic height of 2 draw from 118 to 120.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            c.restore();
        } else {
            super.onDraw(c, parent, state);
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 reserves no space. Every other position, including NO_POSITION, takes the
        // parent class's offset.
        final int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition == 0) {
            outRect.setEmpty();
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
