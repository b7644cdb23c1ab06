/*
 * Stand-in for the UC web core's caching contents client (com.uc.webkit.impl, native web core's Java, a host that is not
 * here): wraps the page's client for a page kept in the back-forward cache, and hands every callback to it. enabled is
 * set while the page is shown, fromCache once it was put in the cache; its navigation filter is the host's cache's.
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.http.SslError;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.HistoryItem;
import com.uc.aosp.android.webkit.WebViewHost;

import java.security.Principal;
import java.util.HashMap;

import org.chromium.android_webview.AwContents;
import org.chromium.android_webview.AwContentsClientBridge;
import org.chromium.android_webview.AwHttpAuthHandler;
import org.chromium.android_webview.AwRenderProcess;
import org.chromium.android_webview.AwWebResourceResponse;
import org.chromium.android_webview.ah;
import org.chromium.android_webview.bp;
import org.chromium.android_webview.ca;
import org.chromium.android_webview.cc;
import org.chromium.android_webview.ea;
import org.chromium.android_webview.ec;
import org.chromium.android_webview.eg;
import org.chromium.android_webview.j;
import org.chromium.android_webview.permission.AwPermissionRequest;
import org.chromium.base.Callback;

/**
 * Wraps another contents client and passes each overridden callback to it unchanged, returning
 * whatever it returns. prepare() sets enabled back to true and fromCache to false, and b() sets
 * enabled to true again. getNavigationFilter() looks up the BackForwardCache for host and returns
 * null when there is no cache for it.
 */
public class CachingContentsClient extends ah {
    final ah inner;
    final WebViewHost host;
    boolean enabled = true;
    boolean fromCache;

    public CachingContentsClient(ah inner, WebViewHost host) {
        this.inner = inner;
        this.host = host;
    }

    /** Readies the client before its contents are made. */
    public void prepare() {
        enabled = true;
        fromCache = false;
    }

    /** The page is committed as shown. */
    public void b() {
        enabled = true;
    }

    final NavigationFilter getNavigationFilter() {
        BackForwardCache cache = BackForwardCache.getInstance(host);
        return cache != null ? cache.navigationFilter : null;
    }

    @Override
    public void a(ah.b_2 request, int value, Callback<cc> callback) {
        inner.a(request, value, callback);
    }

    @Override
    public void a(AwHttpAuthHandler handler, String host, String realm) {
        inner.a(handler, host, realm);
    }

    @Override
    public void a(Callback<Boolean> callback, SslError error) {
        inner.a(callback, error);
    }

    @Override
    public void a(String url, String message, eg result) {
        inner.a(url, message, result);
    }

    @Override
    public void b(String url, String message, eg result) {
        inner.b(url, message, result);
    }

    @Override
    public void c(String url, String message, eg result) {
        inner.c(url, message, result);
    }

    @Override
    public void a(String url, String message, String defaultValue, ec result) {
        inner.a(url, message, defaultValue, result);
    }

    @Override
    public void a(Message dontResend, Message resend) {
        inner.a(dontResend, resend);
    }

    @Override
    public void a(AwPermissionRequest request) {
        inner.a(request);
    }

    @Override
    public void b(AwPermissionRequest request) {
        inner.b(request);
    }

    @Override
    public boolean a(ah.b_2 request, org.chromium.content_public.common.b_2 details, String text, boolean flag) {
        return inner.a(request, details, text, flag);
    }

    @Override
    public Object a(int value, Object object, ValueCallback<Object> callback) {
        return inner.a(value, object, callback);
    }

    @Override
    public void a(AwContentsClientBridge.a_2 callback, String[] keyTypes, Principal[] principals, String host, int port) {
        inner.a(callback, keyTypes, principals, host, port);
    }

    @Override
    public String a(int value, String text) {
        return inner.a(value, text);
    }

    @Override
    public String a(String first, int value, String second) {
        return inner.a(first, value, second);
    }

    @Override
    public String a(String first, String second, String[] values) {
        return inner.a(first, second, values);
    }

    @Override
    public AwWebResourceResponse a(ah.b_2 request) {
        return inner.a(request);
    }

    @Override
    public ea a(int first, int second, int third, String text, String[] values, String[] values2, boolean flag) {
        return inner.a(first, second, third, text, values, values2, flag);
    }

    @Override
    public void a(float oldScale, float newScale) {
        inner.a(oldScale, newScale);
    }

    @Override
    public void a(int progress) {
        inner.a(progress);
    }

    @Override
    public void a(int first, int second, int third, int fourth) {
        inner.a(first, second, third, fourth);
    }

    @Override
    public void a(int first, int second, boolean flag) {
        inner.a(first, second, flag);
    }

    @Override
    public void a(int type, Object event) {
        inner.a(type, event);
    }

    @Override
    public void a(int value, String first, String second) {
        inner.a(value, first, second);
    }

    @Override
    public void a(Bitmap icon) {
        inner.a(icon);
    }

    @Override
    public void a(Picture picture) {
        inner.a(picture);
    }

    @Override
    public void a(KeyEvent event) {
        inner.a(event);
    }

    @Override
    public void a(View view, ah.c callback) {
        inner.a(view, callback);
    }

    @Override
    public void a(ValueCallback<Boolean> callback, boolean flag) {
        inner.a(callback, flag);
    }

    @Override
    public void a(HistoryItem item) {
        inner.a(item);
    }

    @Override
    public void a(HistoryItem item, int index) {
        inner.a(item, index);
    }

    @Override
    public void a(String text, int value) {
        inner.a(text, value);
    }

    @Override
    public void a(String first, String second) {
        inner.a(first, second);
    }

    @Override
    public void a(String first, String second, int value) {
        inner.a(first, second, value);
    }

    @Override
    public void a(String first, String second, String third) {
        inner.a(first, second, third);
    }

    @Override
    public void a(String url, String userAgent, String contentDisposition, String mimeType, String cookies,
            String referer, String filename, String absolutePath, String[] headers, boolean mustDownload,
            boolean fromWindows, long contentLength) {
        inner.a(url, userAgent, contentDisposition, mimeType, cookies, referer, filename, absolutePath, headers, mustDownload, fromWindows, contentLength);
    }

    @Override
    public void a(String origin, bp.a_2 callback) {
        inner.a(origin, callback);
    }

    @Override
    public void a(String url, boolean precomposed) {
        inner.a(url, precomposed);
    }

    @Override
    public void a(HashMap<String, String> map) {
        inner.a(map);
    }

    @Override
    public void a(AwRenderProcess process) {
        inner.a(process);
    }

    @Override
    public void a(ah.b_2 request, AwWebResourceResponse response) {
        inner.a(request, response);
    }

    @Override
    public void a(ah.b_2 request, ah.a_2 error) {
        inner.a(request, error);
    }

    @Override
    public void a(Callback<String[]> callback) {
        inner.a(callback);
    }

    @Override
    public void a(Callback<String[]> callback, ah.d params) {
        inner.a(callback, params);
    }

    @Override
    public boolean a(int value, boolean flag, ValueCallback<Integer> callback) {
        return inner.a(value, flag, callback);
    }

    @Override
    public boolean a(String text, int value, ValueCallback<String> callback) {
        return inner.a(text, value, callback);
    }

    @Override
    public boolean a(AwContents contents) {
        return inner.a(contents);
    }

    @Override
    public boolean a(ca detail) {
        return inner.a(detail);
    }

    @Override
    public boolean a(j message) {
        return inner.a(message);
    }

    @Override
    public boolean a(boolean isDialog, boolean isUserGesture) {
        return inner.a(isDialog, isUserGesture);
    }

    @Override
    public boolean a(String[] values, int[] first, boolean flag, int[] second, ValueCallback<SparseBooleanArray> callback) {
        return inner.a(values, first, flag, second, callback);
    }

    @Override
    public void a(int x, int y) {
        inner.a(x, y);
    }

    @Override
    public void b(int value) {
        inner.b(value);
    }

    @Override
    public void b(int x, int y) {
        inner.b(x, y);
    }

    @Override
    public void b(String url) {
        inner.b(url);
    }

    @Override
    public void b(String url, boolean precomposed) {
        inner.b(url, precomposed);
    }

    @Override
    public void b(AwRenderProcess process) {
        inner.b(process);
    }

    @Override
    public boolean b(KeyEvent event) {
        return inner.b(event);
    }

    @Override
    public boolean b(ah.b_2 request) {
        return inner.b(request);
    }

    @Override
    public boolean b(String name, String callInfo) {
        return inner.b(name, callInfo);
    }

    @Override
    public void c(String url) {
        inner.c(url);
    }

    @Override
    public void d() {
        inner.d();
    }

    @Override
    public void d(String url) {
        inner.d(url);
    }

    @Override
    public void e(String url) {
        inner.e(url);
    }

    @Override
    public void f(String title) {
        inner.f(title);
    }

    @Override
    public void g() {
        inner.g();
    }

    @Override
    public void g(String url) {
        inner.g(url);
    }

    @Override
    public void h() {
        inner.h();
    }

    @Override
    public void h(String url) {
        inner.h(url);
    }

    @Override
    public String i(String text) {
        return inner.i(text);
    }

    @Override
    public void i() {
        inner.i();
    }

    @Override
    public boolean j() {
        return inner.j();
    }

    @Override
    public void j(String url) {
        inner.j(url);
    }

    @Override
    public void k() {
        inner.k();
    }

    @Override
    public Bitmap l() {
        return inner.l();
    }

    @Override
    public void m() {
        inner.m();
    }

    @Override
    public int n() {
        return inner.n();
    }

    @Override
    public void o() {
        inner.o();
    }

    @Override
    public void p() {
        inner.p();
    }

    @Override
    public void q() {
        inner.q();
    }

    @Override
    public void r() {
        inner.r();
    }

    @Override
    public void s() {
        inner.s();
    }

    @Override
    public void t() {
        inner.t();
    }

    @Override
    public boolean u() {
        return inner.u();
    }
}
