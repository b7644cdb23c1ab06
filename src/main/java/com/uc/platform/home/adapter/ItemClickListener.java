/*
 * Reports a click to a callback, passing the clicked view and an item position that is fixed when
 * the listener is built.
 */
package com.uc.platform.home.adapter;

import android.view.View;

final public class ItemClickListener implements View.OnClickListener {

    public static interface ItemClickCallback {
        public void onItemClick(int position, View view);
    }

    final ItemClickCallback callback;
    final int position;

    public ItemClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The callback is not null-checked, so a null callback given to the constructor fails here
        // on the first click.
        callback.onItemClick(position, view);
    }
}
