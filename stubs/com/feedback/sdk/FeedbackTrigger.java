/*
 * Stand-in for the feedback SDK's trigger (com.feedback.sdk, not served): a trigger (its context and
 * parameters, e.g. w_triggerid) is kept in memory; no feedback page, no upload.
 */
package com.feedback.sdk;

import com.feedback.sdk.context.TriggerContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FeedbackTrigger {
    private static final FeedbackTrigger INSTANCE = new FeedbackTrigger();

    private final List<Map<String, String>> triggers = new ArrayList<>();

    public static FeedbackTrigger getInstance() {
        return INSTANCE;
    }

    public synchronized void trigger(TriggerContext context, Map<String, String> params) {
        Map<String, String> entry = new HashMap<>();
        if (params != null) {
            entry.putAll(params);
        }
        if (context != null) {
            entry.put("context_time", String.valueOf(context.time));
        }
        triggers.add(entry);
    }

    public synchronized List<Map<String, String>> getTriggers() {
        return new ArrayList<>(triggers);
    }
}
