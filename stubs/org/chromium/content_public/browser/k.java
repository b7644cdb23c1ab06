/*
 * Stand-in for Chromium's LoadUrlParams of the native web core's Java (not served; the core's renamed build calls it
 * content_public.browser.k: URL a, load type c (1 data, 2 post), extra headers f, base/referrer URL i; createPostDataParams
 * is a(url, data)).
 */
package org.chromium.content_public.browser;

import java.util.Map;

public class k {
    public String a;
    public int c;
    public Map<String, String> f;
    public byte[] g;
    public String i;

    public k(String url) {
        this.a = url;
    }

    public static k a(String url, byte[] postData) {
        k params = new k(url);
        params.c = 2;
        params.g = postData;
        return params;
    }
}
