/*
 * Fetches the filter callback from ServiceLocator and builds a one-entry map pairing
 * photo_select_click with the given action.
 */
package com.uc.lamy.util;

import java.util.HashMap;
import java.util.Map;

import com.uc.lamy.adapter.FilterCallback;
import com.uc.lamy.adapter.ServiceLocator;

public final class EventTracker {

    public static void trackPhotoSelect(String action) {
        FilterCallback filterCallback = ServiceLocator.getInstance().filterCallback;
        Map<String, String> stat = new HashMap<>();
        stat.put("photo_select_click", action);
    }

}
