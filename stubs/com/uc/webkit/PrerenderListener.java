package com.uc.webkit;

import android.os.Bundle;

import com.uc.aosp.android.webkit.ResourceErrorInfo;

/** Stands in for the UC web core's PrerenderListener (native web core's Java, a host that is not here): a prerendered page's callbacks. */
public abstract class PrerenderListener {
    public abstract void onStart(String url);

    public abstract void onReady(String url);

    public abstract boolean shouldBlock(String url, Bundle state);

    public abstract void onCommit(String url);

    public abstract void onError(String url, ResourceErrorInfo error);
}
