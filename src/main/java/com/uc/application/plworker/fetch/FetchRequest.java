/*
 * Plain mutable description of one fetch: method, url, headers map, extra info, body bytes and
 * resource type, plus priority and timeout defaults.
 */
package com.uc.application.plworker.fetch;

import java.util.Map;

public final class FetchRequest {
    public String method;
    public String url;
    public Map<String, String> paramMap;
    public Map<String, Object> extraInfo;
    public byte[] body;
    public int resourceType;

    public int priority = 1;

    /**
     * 超时时间
     */
    public int timeoutMs = 3000;
}
