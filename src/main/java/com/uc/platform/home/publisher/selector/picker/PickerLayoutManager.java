/*
 * A four-column grid layout for the picker that catches exceptions thrown during child layout.
 */
package com.uc.platform.home.publisher.selector.picker;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

final class PickerLayoutManager extends GridLayoutManager {

    final PickerFragment fragment;

    PickerLayoutManager(PickerFragment fragment, Context context, int spanCount) {
        // super always receives four columns, whatever spanCount holds, and PickerFragment passes
        // 4 as well.
        super(context, 4);
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Layout errors are logged instead of crashing the picker
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
