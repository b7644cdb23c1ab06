/*
 * Adapts the platform HttpHeader type to the header-list interface a_2. Each a_3 wraps one header
 * and forwards name and value to it. The outer class keeps an ordered list of a_3 entries; c fills
 * it through addHeader, and d fills it from a response's headers.
 */
package com.alibaba.sdk.android.oss.a.a.a;

import com.uc.platform.base.service.net.HttpHeader;

import java.util.ArrayList;
import java.util.List;

public final class a_2 implements com.alibaba.sdk.android.oss.a.a.a_2 {

    public static final class a_3 implements com.alibaba.sdk.android.oss.a.a.a_2.a_3 {
        private HttpHeader Nu;

        a_3(String name, String value) {
            this.Nu = new HttpHeader(name, value);
        }

        a_3(HttpHeader header) {
            this.Nu = header;
        }

        @Override
        public final String name() {
            return Nu.getName();
        }

        @Override
        public final String value() {
            return Nu.getValue();
        }
    }

    List<com.alibaba.sdk.android.oss.a.a.a_2.a_3> Nt = new ArrayList<>();

    a_2() {
    }

    /**
     * A null list leaves the header list empty; otherwise each header is wrapped and appended in
     * list order.
     */
    a_2(List<HttpHeader> header) {
        if (null != header) {
            for (HttpHeader item : header) {
                this.Nt.add(new a_2.a_3(item));
            }
        }
    }

    @Override
    public final String name(int position) {
        // Only the upper bound is checked: with 3 headers, position 3 returns null instead of
        // reaching List.get.
        if (position < size()) {
            return Nt.get(position).name();
        }

        return null;
    }

    @Override
    public final String value(int position) {
        if (position < size()) {
            return Nt.get(position).value();
        }

        return null;
    }

    @Override
    public final int size() {
        return Nt != null ? Nt.size() : 0;
    }

    @Override
    public final List<com.alibaba.sdk.android.oss.a.a.a_2.a_3> oc() {
        return Nt;
    }

}
