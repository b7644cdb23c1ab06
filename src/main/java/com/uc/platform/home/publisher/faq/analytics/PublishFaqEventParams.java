/*
 * Builds a new mutable map for analytics event parameters on each call, holding one entry: ev_ct
 * set to post.
 */
package com.uc.platform.home.publisher.faq.analytics;

import java.util.HashMap;
import java.util.Map;

public final class PublishFaqEventParams {

    public static Map<String, String> getEventParams() {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("ev_ct", "post");
        return eventParams;
    }
}
