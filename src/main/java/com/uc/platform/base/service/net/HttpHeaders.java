/*
 * Keeps an ordered list of HTTP headers and matches names case-insensitively. add either replaces
 * the first header with the same name or appends a new one, and find, removeHeaders and iterator
 * walk the list in insertion order. allHeaders hands out the live backing list, so changes made
 * through it affect this object.
 */
package com.uc.platform.base.service.net;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HttpHeaders {
    private List<HttpHeader> mHeaders = new LinkedList<>();

    /**
     * @param name   header名字
     * @param value  header值
     * @param unique 是否保证name唯一
     */
    public void add(String name, String value, boolean unique) {
        // Null or empty names are dropped silently, and a null value is stored as an empty string.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (value == null) {
            value = "";
        }

        // Only the first matching header gets the new value, and any later headers with that name
        // added with unique=false are kept.
        if (unique) {
            HttpHeader httpHeader = find(name);
            if (httpHeader != null) {
                httpHeader.setValue(value);
                return;
            }
        }
        HttpHeader header = new HttpHeader(name, value);
        mHeaders.add(header);
    }

    public void add(String name, String value) {
        // Replaces by name by default. For example, add("Accept", "a") followed by add("accept",
        // "b") leaves one header that keeps the name "Accept" and has the value "b".
        add(name, value, true);
    }

    public HttpHeader find(String name) {
        if (TextUtils.isEmpty(name)) return null;

        Iterator<HttpHeader> iterator = mHeaders.iterator();
        while (iterator.hasNext()) {
            HttpHeader httpHeader = iterator.next();
            if (httpHeader.getName().equalsIgnoreCase(name)) {
                return httpHeader;
            }
        }
        return null;
    }

    /**
     * Unlike find, this removes every header whose name matches, not just the first.
     */
    public void removeHeaders(String name) {
        if (TextUtils.isEmpty(name)) return;

        Iterator<HttpHeader> iterator = mHeaders.iterator();
        while (iterator.hasNext()) {
            HttpHeader httpHeader = iterator.next();
            if (httpHeader.getName().equalsIgnoreCase(name)) {
                iterator.remove();
            }
        }
    }

    public void clear() {
        mHeaders.clear();
    }

    public List<HttpHeader> allHeaders() {
        return mHeaders;
    }

    public interface HeaderIter {
        void header(String name, String value);
    }

    public void iterator(HeaderIter iter) {
        for (HttpHeader header : mHeaders) {
            iter.header(header.getName(), header.getValue());
        }
    }

}
