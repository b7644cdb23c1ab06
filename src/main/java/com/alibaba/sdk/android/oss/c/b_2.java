/*
 * Bundles one request run: the constructor stores the client, the request and the application
 * context, and Qm starts as a fresh a_2. The public fields PO, Qn and Qd start null for the caller
 * to set. Qn has the success and failure callback type.
 */
package com.alibaba.sdk.android.oss.c;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.w;

public final class b_2<Request extends OSSRequest, Result extends w> {
    public com.alibaba.sdk.android.oss.b.b_2 PO;
    public com.alibaba.sdk.android.oss.b.a_2 Qn;
    public com.alibaba.sdk.android.oss.b.c Qd;
    public a_2 Qm = new a_2();
    com.alibaba.sdk.android.oss.a.a.b_2 Qk;
    Request Ql;
    Context applicationContext;

    public b_2(com.alibaba.sdk.android.oss.a.a.b_2 httpClient, Request request, Context applicationContext) {
        this.Qk = httpClient;
        this.Ql = request;
        this.applicationContext = applicationContext;
    }
}
