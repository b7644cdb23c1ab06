/*
 * Lets a ResourceInterceptor answer requests for this ce subclass, converting its
 * WebResourceResponse field by field into an AwWebResourceResponse.
 */
package com.uc.webkit.impl;

import android.annotation.TargetApi;
import android.os.Build;

import com.uc.aosp.android.webkit.ResourceInterceptor;
import com.uc.aosp.android.webkit.WebResourceResponse;

import java.util.HashMap;
import java.util.Map;

import org.chromium.android_webview.AwWebResourceResponse;

@TargetApi(Build.VERSION_CODES.N)
public final class ResourceResponseAdapter extends org.chromium.android_webview.ce
{
    private ResourceInterceptor delegate;

    public ResourceResponseAdapter(ResourceInterceptor client)
    {
        delegate = client;
    }

    @Override
    public final AwWebResourceResponse a(org.chromium.android_webview.ah.b_2 request)
    {
        // A null response from the delegate is returned as null without building a response.
        WebResourceResponse response = delegate.interceptRequest(new RequestAdapter2(request));
        if (response == null)
        {
            return null;
        }
        Map headers = response.responseHeaders;
        // Missing headers become an empty HashMap, so the AwWebResourceResponse constructor always
        // gets a map.
        if (headers == null)
        {
            headers = new HashMap();
        }
        return new AwWebResourceResponse(response.mimeType, response.encoding, response.data, response.statusCode, response.reasonPhrase, headers);
    }
}
