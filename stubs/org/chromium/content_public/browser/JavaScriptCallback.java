/*
 * Stand-in for Chromium's JavaScriptCallback of the native web core's Java (not served; its handleJavaScriptResult is
 * named a): the result of a script run in a page, as JSON.
 */
package org.chromium.content_public.browser;

public interface JavaScriptCallback {
    void a(String jsonResult);
}
