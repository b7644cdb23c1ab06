/*
 * Read view over a platform HttpResponse. The constructor copies the response's headers into an
 * a_2 list once. The accessors read the status code and body from the wrapped response each time
 * they are called.
 */
package com.alibaba.sdk.android.oss.a.a.a;

import com.uc.platform.base.service.net.HttpResponse;
import com.uc.platform.base.service.net.HttpResponseBody;

import java.io.InputStream;

public final class d implements com.alibaba.sdk.android.oss.a.a.d {

    private HttpResponse response;
    private com.alibaba.sdk.android.oss.a.a.a_2 NA;


    d(HttpResponse ucResponse) {
        this.response = ucResponse;
        // Needs a non-null response; b_2.a constructs d only when execute returned one.
        this.NA = new a_2(ucResponse.responseHeaders().allHeaders());
    }

    @Override
    public final com.alibaba.sdk.android.oss.a.a.a_2 od() {
        return NA;
    }

    @Override
    public final String bN(String key) {
        String value = null;
        // Linear, case-sensitive search: returns the value of the first header whose name equals
        // key exactly, or null if none match.
        for (com.alibaba.sdk.android.oss.a.a.a_2.a_3 h : NA.oc()){

            if (key.equals(h.name())){
                return h.value();
            }
        }

        return value;
    }
    @Override
    public final int code() {
        return response.statusCode();
    }

    @Override
    public final InputStream oi() {

        HttpResponseBody body = response.responseBody();
        if (body != null) {
            return body.syncBodyStream();
        }
        return null;
    }

    @Override
    public final String oj() {

        // Without a body, oj returns an empty string, ok returns 0 and oi returns null.
        HttpResponseBody body = response.responseBody();
        if (body != null) {
            return body.syncBodyStreamString();
        }
        return "";
    }

    @Override
    public final long ok() {
        HttpResponseBody body = response.responseBody();
        if (body != null) {
            return body.length();
        }
        return 0;
    }

}
