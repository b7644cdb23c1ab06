/*
 * LinearLayout that, whenever a touch sequence starts on it, dismisses whatever the AnchorManager
 * singleton is showing and then dispatches the event as usual.
 */
package com.uc.platform.home.feeds.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.uc.platform.home.anchor.AnchorManager;

public class FeedsLinerLayout extends LinearLayout {

    public FeedsLinerLayout(Context context) {
        super(context);
    }

    public FeedsLinerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedsLinerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AnchorManager.InstanceHolder.getInstance().dismiss();
                break;
            default:
                break;
        }
        // The return value is left to the standard dispatch, so dismissing never consumes the
        // touch or stops children from receiving it.
        return super.dispatchTouchEvent(event);
    }

}
