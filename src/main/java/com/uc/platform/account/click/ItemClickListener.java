/*
 * Click listener that reports a fixed list position, given when it is built, to a callback. The
 * view it is attached to is not passed on.
 */
package com.uc.platform.account.click;

import android.view.View;

/**
 * 点击时把所在位置回调给 {@link ItemClickCallback}
 */
public final class ItemClickListener implements View.OnClickListener {

    final ItemClickCallback callback;
    /**
     * Captured once, so a listener must be rebuilt or replaced if its item moves to another
     * position.
     */
    final int position;

    public ItemClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.callback.onPositionClick(position);
    }

    public interface ItemClickCallback {
        /**
         * @param position the position
         */
        void onPositionClick(int position);
    }
}
