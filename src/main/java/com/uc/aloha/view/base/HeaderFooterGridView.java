/*
 * Extends GridView so footer views can follow the items, each starting its own row. setAdapter
 * wraps the given adapter in FooterAdapter, which pads the last item row with invisible cells and
 * then reserves one row per footer: the footer's holder in the first cell, invisible cells after
 * it. Each holder measures itself at the grid's width, and the wrapper forwards the inner
 * adapter's change notifications so the grid refreshes.
 */
package com.uc.aloha.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's grid base: a GridView that shows footer views below its items, each on a row of its
 * own across the grid's width. A footer is put into its full-width row holder when added.
 */
public class HeaderFooterGridView extends GridView {
    private final List<FullWidthLayout> footers = new ArrayList<>();
    /**
     * Parallel to footers: index i tells whether footer i can be clicked.
     */
    private final List<Boolean> footerSelectable = new ArrayList<>();

    public HeaderFooterGridView(Context context) {
        super(context);
    }

    public void addFooterView(View view, Object data, boolean selectable) {
        // Wrapping each footer in a FullWidthLayout lets it measure at the grid's width rather
        // than one column's.
        FullWidthLayout holder = new FullWidthLayout(getContext());
        holder.addView(view);
        footers.add(holder);
        footerSelectable.add(selectable);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new FooterAdapter(adapter));
    }

    private int columns() {
        // Floors at 1 so the divisions below never divide by zero or by the negative AUTO_FIT
        // value GridView may report before columns are resolved.
        return Math.max(1, getNumColumns());
    }

    private final class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Keeps the incoming measure mode but replaces the size with the grid's width less
            // this holder's padding.
            int width = HeaderFooterGridView.this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
        }
    }

    /** The items, empty cells to end their last row, then a row (holder + empty cells) per footer. */
    private final class FooterAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        FooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwarding changes makes the grid re-query the padded count whenever the wrapped
            // data change.
            adapter.registerDataSetObserver(new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int itemRowsEnd() {
            int cols = columns();
            // Rounds the item count up to whole rows: 7 items in 3 columns give (7+2)/3*3 = 9, so
            // cells 7 and 8 are padding.
            return (adapter.getCount() + cols - 1) / cols * cols;
        }

        @Override
        public int getCount() {
            // With 2 footers, that example has 9 + 2*3 = 15 cells: footer 0 at 9, footer 1 at 12,
            // and the rest invisible.
            return itemRowsEnd() + footers.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            return position < adapter.getCount() ? adapter.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < adapter.getCount() ? adapter.getItemId(position) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < adapter.getCount()) {
                return adapter.isEnabled(position);
            }
            int offset = position - itemRowsEnd();
            // Padding cells (negative offset) and fillers after a footer are disabled; a footer
            // cell is enabled only if it was added as selectable.
            return offset >= 0 && offset % columns() == 0 && footerSelectable.get(offset / columns());
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < adapter.getCount()) {
                return adapter.getItemViewType(position);
            }
            int offset = position - itemRowsEnd();
            // Footers use IGNORE_ITEM_VIEW_TYPE, so the grid never recycles them into other cells.
            // All invisible cells share the first type past the wrapped adapter's types.
            return offset >= 0 && offset % columns() == 0 ? IGNORE_ITEM_VIEW_TYPE : adapter.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < adapter.getCount()) {
                return adapter.getView(position, convertView, parent);
            }
            int offset = position - itemRowsEnd();
            if (offset >= 0 && offset % columns() == 0) {
                return footers.get(offset / columns());
            }
            // Filler cells reuse a recycled view of their type, hidden but still taking space.
            View empty = convertView != null ? convertView : new View(parent.getContext());
            empty.setVisibility(View.INVISIBLE);
            return empty;
        }
    }
}
