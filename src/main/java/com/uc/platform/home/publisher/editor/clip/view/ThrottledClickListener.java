/*
 * Wraps a click listener so that clicks arriving within 300 ms of the last accepted click are
 * dropped.
 */
package com.uc.platform.home.publisher.editor.clip.view;

import android.view.View;

public final class ThrottledClickListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    /**
     * This field is static, so the 300 ms window is shared by every instance and clicks on
     * different views throttle each other.
     */
    private static long lastClickTime = 0;

    public ThrottledClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - ThrottledClickListener.lastClickTime < 300) {
            return;
        }
        // A null listener returns before the timestamp is updated, so it does not start a throttle
        // window.
        if (null == this.listener) {
            return;
        }
        ThrottledClickListener.lastClickTime = now;
        this.listener.onClick(v);
    }
}
