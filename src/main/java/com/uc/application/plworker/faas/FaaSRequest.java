/*
 * Describes one FaaS request as a method, url, body, headers map and queries map. Its header
 * accessors read control flags. Equality and hashing use only method, url and body, so requests
 * that differ only in headers or queries count as the same.
 */
package com.uc.application.plworker.faas;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

public class FaaSRequest implements Serializable {

    private String method;
    private String url;
    private String body;
    private Map<String, Object> headers;
    private Map<String, String> queries;

    /**
     * With no headers, or no Trigger key, the request counts as a trigger. Otherwise the value
     * must be the Boolean.TRUE object itself.
     */
    public boolean isTrigger() {
        if (headers == null || !headers.containsKey("Trigger")) {
            return true;
        }
        return headers.get("Trigger") == Boolean.TRUE;
    }

    /**
     * Keep-Alive is off unless the header maps to the Boolean.TRUE object.
     */
    public boolean isKeepAlive() {
        if (headers == null || !headers.containsKey("Keep-Alive")) {
            return false;
        }
        return headers.get("Keep-Alive") == Boolean.TRUE;
    }

    /**
     * Any non-null App-State value counts, whatever its type or content, so a header of false
     * still returns true.
     */
    public boolean isAppState() {
        if (headers == null || !headers.containsKey("App-State")) {
            return false;
        }
        return headers.get("App-State") != null;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public Map<String, String> getQueries() {
        return queries;
    }

    /**
     * Compares only method, url and body with TextUtils.equals, so two nulls match.
     */
    public boolean isTheSame(FaaSRequest faas) {
        return faas != null && TextUtils.equals(faas.method, method)
                && TextUtils.equals(faas.url, url)
                && TextUtils.equals(faas.body, body);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FaaSRequest request = (FaaSRequest) o;
        return isTheSame(request);
    }

    @Override
    public int hashCode() {
        // Sums the hashes of the same three fields equals compares, which keeps it consistent with
        // equals; a null field adds 0.
        return hashOf(method) + hashOf(url) + hashOf(body);
    }

    private static int hashOf(Object o) {
        return o == null ? 0 : o.hashCode();
    }
}
