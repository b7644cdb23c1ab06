package com.uc.channelsdk.base.business.stat;

import java.util.HashMap;

/**
 * Sends one stat event of a category.
 */
public interface StatAgent {

    /**
     * params maps each key of the event to its value.
     */
    void onEvent(String category, String label, HashMap<String, String> params);

    void onEvent(String category, String label, String... keyValues);
}
