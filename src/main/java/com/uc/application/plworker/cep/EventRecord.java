/*
 * Holds one event's identifying strings and a map of extra key-value pairs, all as public fields.
 */
package com.uc.application.plworker.cep;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class EventRecord {
    public String sdkType;

    public Map<String, String> extras;

    /**
     * 页面标识
     */
    public String pageName;

    private Set<String> reservedKeys;
    /**
     * 标记ARG1参数值
     */
    public String arg1;

    /**
     * 事件ID记录
     */
    public String eventIdText;

    public String version;

    {
        // Each new instance builds its own set of eight reserved key names here, in the instance
        // initializer, before any constructor body runs.
        Set<String> reservedKeys = new HashSet<>();
        reservedKeys.add("SDKTYPE");
        reservedKeys.add("PAGE");
        reservedKeys.add("ARG1");
        reservedKeys.add("ARG2");
        reservedKeys.add("ARG3");
        reservedKeys.add("ARGS");
        reservedKeys.add("EVENTID");
        reservedKeys.add("_priority");
        this.reservedKeys = reservedKeys;
    }
}
