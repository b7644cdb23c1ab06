/*
 * Stand-in for the UC web core's render-process-gone adapter (com.uc.webkit.impl, native web core's Java, a host that is
 * not here): the browser layer's detail (crashed, renderer priority) as the core's StateHolder (isEnabled, getMode).
 */
package com.uc.webkit.impl;

import com.uc.aosp.android.webkit.StateHolder;

import org.chromium.android_webview.ca;

final class RenderProcessGoneDetailAdapter extends StateHolder {
    private final ca detail;

    RenderProcessGoneDetailAdapter(ca detail) {
        this.detail = detail;
    }

    @Override
    public int getMode() {
        return detail.b;
    }

    @Override
    public boolean isEnabled() {
        return detail.a;
    }
}
