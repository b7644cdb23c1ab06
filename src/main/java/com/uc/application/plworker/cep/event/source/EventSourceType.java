/*
 * Maps event-source strings to enum constants and back, with a reverse lookup that falls back to
 * UNKNOWN.
 */
package com.uc.application.plworker.cep.event.source;

import android.text.TextUtils;

public enum EventSourceType {
    UNKNOWN("unknown"),
    UT(""),
    SYSTEM_EVENT("system_event");
    
    private String value;

    EventSourceType(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Scans the constants in declaration order and returns the first whose value equals the input;
     * null or unmatched input yields UNKNOWN.
     */
    public static EventSourceType getTypeByValue(String str) {
        for (EventSourceType eventSourceType : values()) {
            if (TextUtils.equals(eventSourceType.getValue(), str)) {
                return eventSourceType;
            }
        }
        return UNKNOWN;
    }
}
