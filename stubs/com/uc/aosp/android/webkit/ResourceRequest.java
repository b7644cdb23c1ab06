package com.uc.aosp.android.webkit;

/**
 * Stands in for the UC web core's resource request (the core's WebResourceRequest; native web core, a host that is
 * not here): the request a ResourceInterceptor is asked about.
 */
public class ResourceRequest {
    public String url;
}
