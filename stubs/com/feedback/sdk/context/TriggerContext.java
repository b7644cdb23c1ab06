/*
 * Stand-in for the feedback SDK's trigger context (com.feedback.sdk, not served): the time the
 * trigger was made.
 */
package com.feedback.sdk.context;

public final class TriggerContext {
    public final long time;

    private TriggerContext(long time) {
        this.time = time;
    }

    public static TriggerContext current() {
        return new TriggerContext(System.currentTimeMillis());
    }
}
