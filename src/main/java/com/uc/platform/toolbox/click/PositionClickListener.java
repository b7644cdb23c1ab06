/*
 * Click listener that ignores which view was clicked and reports only the position fixed at
 * construction to its Callback. This lets one Callback tell apart listeners made with different
 * positions.
 */
package com.uc.platform.toolbox.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final PositionClickListener.Callback callback;
    final int position;

    public PositionClickListener(PositionClickListener.Callback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        callback.onItemClick(position);
    }


    /**
     * Receives the position this listener was created with.
     */
    public interface Callback {

        void onItemClick(int position);

    }

}
