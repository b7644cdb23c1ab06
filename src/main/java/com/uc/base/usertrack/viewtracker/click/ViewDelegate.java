/*
 * Accessibility delegate that hands each clicked host view to DataProcess for click tracking, then
 * lets normal accessibility handling go on.
 */
package com.uc.base.usertrack.viewtracker.click;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.uc.base.usertrack.viewtracker.DataProcess;

public class ViewDelegate extends View.AccessibilityDelegate {
    private static final String TAG = "ViewDelegate";


    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        /**
         * 拦截点击事件获取view参数.
         */
        if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
            DataProcess.processClickParams(host);
        }

        // Reached after the tracking hook for every event type, so clicks still get the default
        // accessibility handling.
        super.sendAccessibilityEvent(host, eventType);
    }
}
