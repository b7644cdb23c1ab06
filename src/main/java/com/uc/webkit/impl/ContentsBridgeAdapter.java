/*
 * Connects the ExtensionHost hooks to a cf bridge object. Settings come from the bridge's field d.
 * Installing a resource interceptor rewrites the bridge's fields a, b and c, then registers the
 * new b with the browser context in field e through bd.e().
 */
package com.uc.webkit.impl;

import android.annotation.TargetApi;
import android.os.Build;

import com.uc.aosp.android.webkit.ExtensionHost;
import com.uc.aosp.android.webkit.ResourceInterceptor;
import com.uc.aosp.android.webkit.SettingsExtension;
import org.chromium.android_webview.AwBrowserContext;
import org.chromium.android_webview.AwContentsIoThreadClient;
import org.chromium.android_webview.bd;

@TargetApi(Build.VERSION_CODES.N)
public final class ContentsBridgeAdapter extends ExtensionHost
{
    private org.chromium.android_webview.cf contents;

    public ContentsBridgeAdapter(org.chromium.android_webview.cf bridge)
    {
        contents = bridge;
    }

    @Override
    public final SettingsExtension getSettingsExtension()
    {
        // A new IoThreadClient is built on every call, so two calls never return the same object.
        return new IoThreadClient(contents.d);
    }

    @Override
    public final void setResourceInterceptor(ResourceInterceptor client)
    {
        org.chromium.android_webview.cf contents = this.contents;
        contents.a = new ResourceResponseAdapter(client);
        // b is replaced before it is read on the next lines, so the registration below gets the
        // instance created together with the new interceptor.
        contents.c = contents.new a_2();
        contents.b = contents.new b_2(); 
        AwContentsIoThreadClient ioClient = contents.b;
        AwBrowserContext browserContext = contents.e;
        bd.e().a(ioClient, browserContext);
    }
}
