/*
 * Stand-in for the UC web core's request adapter (com.uc.webkit.impl, native web core's Java, a host that is not here):
 * the browser layer's resource request as the core's RequestData (URL, method, headers, main frame, gesture).
 */
package com.uc.webkit.impl;

import com.uc.aosp.android.webkit.RequestData;

import org.chromium.android_webview.ah;

public final class RequestAdapter2 extends RequestData {
    public RequestAdapter2(ah.b_2 request) {
        super(request.a, request.e, request.f, request.b, request.c);
    }
}
