/*
 * Gives each ah callback a fixed answer and keeps no state of its own. Void notifications are
 * dropped, and queries answer false, null or an empty string. Several callbacks that carry a
 * callback, handler, result or message object complete it synchronously on the calling thread. The
 * exception is the overload taking keyTypes, principals, host and port, whose callback is wrapped
 * in ar and posted as a task. The only setup is handing the UI thread's looper to ah.
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.http.SslError;
import android.os.Looper;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.HistoryItem;

import java.security.Principal;
import java.util.HashMap;

import org.chromium.android_webview.AwContents;
import org.chromium.android_webview.AwContentsClientBridge;
import org.chromium.android_webview.AwHttpAuthHandler;
import org.chromium.android_webview.AwRenderProcess;
import org.chromium.android_webview.AwWebResourceResponse;
import org.chromium.android_webview.ar;
import org.chromium.android_webview.bp;
import org.chromium.android_webview.ea;
import org.chromium.android_webview.ec;
import org.chromium.android_webview.eg;
import org.chromium.android_webview.permission.AwPermissionRequest;
import org.chromium.base.Callback;
import org.chromium.base.ThreadUtils;
import org.chromium.base.task.PostTask;

/**
 * Contents client that ignores events and answers every request with a fixed default reply.
 */
final class NoOpContentsClient extends org.chromium.android_webview.ah {
    /**
     * The looper from ThreadUtils.getUiThreadHandler() is handed to the superclass. The private constructor exists
     * only for this call.
     */
    public NoOpContentsClient() {
        this(ThreadUtils.getUiThreadHandler().getLooper());
    }

    private NoOpContentsClient(Looper looper) {
        // This constructor is private, so the UI looper from the public constructor is the only
        // looper ever passed to ah.
        super(looper);
    }

    @Override // org.chromium.android_webview.ah
    public final void a(org.chromium.android_webview.ah.b_2 request, int value,
            Callback<org.chromium.android_webview.cc> callback) {
        // callback gets a newly built cc at once; request and value are not read.
        callback.a(new org.chromium.android_webview.cc());
    }

    @Override // org.chromium.android_webview.ah
    public final void a(AwHttpAuthHandler handler, String first, String second) {
        // Calls handler.a() before returning and ignores both strings.
        handler.a();
    }

    @Override // org.chromium.android_webview.ah
    public final void a(Callback<Boolean> callback, SslError error) {
        // The SSL error is answered synchronously with Boolean.FALSE through callback.
        callback.a(Boolean.FALSE);
    }

    @Override // org.chromium.android_webview.ah
    public final void a(String first, String second, eg result) {
        // This overload and c(String, String, eg) both call result.a(), while b(String, String,
        // eg) calls result.b(); the strings are never read.
        result.a();
    }

    @Override // org.chromium.android_webview.ah
    public final void b(String first, String second, eg result) {
        // Unlike its a and c siblings, this one answers with result.b().
        result.b();
    }

    @Override // org.chromium.android_webview.ah
    public final void c(String first, String second, eg result) {
        result.a();
    }

    @Override // org.chromium.android_webview.ah
    public final void a(String first, String second, String third, ec result) {
        // The overload taking three strings and an ec result also answers with result.a().
        result.a();
    }

    @Override // org.chromium.android_webview.ah
    public final void a(Message message, Message message2) {
        // Only the first message is dispatched, to its own target; the second is neither sent nor
        // otherwise touched.
        message.sendToTarget();
    }

    @Override // org.chromium.android_webview.ah
    public final void a(AwPermissionRequest request) {
        // This overload answers the request with b(), whereas b(AwPermissionRequest) further down
        // does nothing with it.
        request.b();
    }

    @Override // org.chromium.android_webview.ah
    public final boolean a(org.chromium.android_webview.ah.b_2 request, org.chromium.content_public.common.b_2 details,
            String text, boolean flag) {
        // equals is case-sensitive and throws if request.e is null. A "POST" request returns false
        // at once, and any other goes to b(request), which this class overrides to return false,
        // so the result is false in both cases.
        if (request.e.equals("POST")) {
            return false;
        }
        return b(request);
    }

    @Override // org.chromium.android_webview.ah
    public final Object a(int value, Object object, ValueCallback<Object> callback) {
        // Returns Boolean.FALSE as the Object result and never invokes callback.
        return Boolean.FALSE;
    }

    @Override // org.chromium.android_webview.ah
    public final void a(AwContentsClientBridge.a_2 callback, String[] keyTypes, Principal[] principals, String host,
            int port) {
        // This is the only deferred reply here: callback is wrapped in ar and posted through
        // PostTask.a with the traits in v.a rather than run on the calling thread. keyTypes,
        // principals, host and port are not read.
        PostTask.a(org.chromium.content_public.browser.v.a, new ar(callback));
    }

    @Override // org.chromium.android_webview.ah
    public final String a(int value, String text) {
        // Returns an empty string, while the String-returning a(String, int, String) and i(String)
        // return null, so callers of this class meet both forms.
        return "";
    }

    @Override // org.chromium.android_webview.ah
    public final String a(String first, int value, String second) {
        return null;
    }

    @Override // org.chromium.android_webview.ah
    public final String a(String first, String second, String[] values) {
        return "";
    }

    @Override // org.chromium.android_webview.ah
    public final AwWebResourceResponse a(org.chromium.android_webview.ah.b_2 request) {
        // No response is supplied for any request.
        return null;
    }

    @Override // org.chromium.android_webview.ah
    public final ea a(int first, int second, int third, String text, String[] values, String[] values2, boolean flag) {
        return null;
    }

    /**
     * The void overrides from here on have empty bodies and drop their arguments. The callbacks
     * passed to a(View, c), a(String, bp.a_2) and both a(Callback<String[]>) overloads are never
     * invoked.
     */
    @Override // org.chromium.android_webview.ah
    public final void a(float first, float second) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(int value) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(int first, int second, int third, int fourth) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(int first, int second, boolean flag) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(int value, Object object) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(int value, String first, String second) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(Bitmap bitmap) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(Picture picture) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(KeyEvent keyEvent) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(View view, org.chromium.android_webview.ah.c callback) {
    }

    /**
     * valueCallback is never invoked, so nothing is reported back for this call.
     */
    @Override // org.chromium.android_webview.ah
    public final void a(ValueCallback<Boolean> valueCallback, boolean flag) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(HistoryItem historyItem) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(HistoryItem historyItem, int value) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(String text, int value) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(String first, String second) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(String first, String second, int value) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(String first, String second, String third) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(String first, String second, String third, String fourth, String fifth, String sixth,
            String seventh, String eighth, String[] values, boolean flag, boolean flag2, long number) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(String text, bp.a_2 callback) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(String text, boolean flag) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(HashMap<String, String> map) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(AwRenderProcess awRenderProcess) {
    }

    /**
     * This request and response pair has the same types that Api23Compat.setWebResourceResponse
     * forwards to WebClientCallbacks; here it is dropped.
     */
    @Override // org.chromium.android_webview.ah
    public final void a(org.chromium.android_webview.ah.b_2 request, AwWebResourceResponse awWebResourceResponse) {
    }

    /**
     * Likewise, the b_2 and a_2 pair that Api23Compat.setCallbacks passes to onRequestError is
     * ignored here.
     */
    @Override // org.chromium.android_webview.ah
    public final void a(org.chromium.android_webview.ah.b_2 request, org.chromium.android_webview.ah.a_2 error) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(Callback<String[]> callback) {
    }

    @Override // org.chromium.android_webview.ah
    public final void a(Callback<String[]> callback, org.chromium.android_webview.ah.d params) {
    }

    /**
     * The boolean overrides from here down answer false, except a(AwContents), and none of them
     * invokes a ValueCallback it receives.
     */
    @Override // org.chromium.android_webview.ah
    public final boolean a(int value, boolean flag, ValueCallback<Integer> valueCallback) {
        return false;
    }

    @Override // org.chromium.android_webview.ah
    public final boolean a(String text, int value, ValueCallback<String> valueCallback) {
        return false;
    }

    @Override // org.chromium.android_webview.ah
    public final boolean a(AwContents awContents) {
        // The only boolean override in the class that returns true.
        return true;
    }

    @Override // org.chromium.android_webview.ah
    public final boolean a(org.chromium.android_webview.ca detail) {
        return false;
    }

    @Override // org.chromium.android_webview.ah
    public final boolean a(org.chromium.android_webview.j message) {
        return false;
    }

    @Override // org.chromium.android_webview.ah
    public final boolean a(boolean flag, boolean flag2) {
        return false;
    }

    @Override // org.chromium.android_webview.ah
    public final boolean a(String[] values, int[] first, boolean flag, int[] second,
            ValueCallback<SparseBooleanArray> valueCallback) {
        return false;
    }

    @Override // org.chromium.android_webview.ah
    public final void b(int value) {
    }

    @Override // org.chromium.android_webview.ah
    public final void b(int first, int second) {
    }

    @Override // org.chromium.android_webview.ah
    public final void b(String text) {
    }

    @Override // org.chromium.android_webview.ah
    public final void b(String text, boolean flag) {
    }

    @Override // org.chromium.android_webview.ah
    public final void b(AwRenderProcess awRenderProcess) {
    }

    /**
     * Unlike a(AwPermissionRequest), which calls request.b(), this overload does nothing with the
     * request.
     */
    @Override // org.chromium.android_webview.ah
    public final void b(AwPermissionRequest awPermissionRequest) {
    }

    @Override // org.chromium.android_webview.ah
    public final boolean b(KeyEvent keyEvent) {
        return false;
    }

    @Override // org.chromium.android_webview.ah
    public final boolean b(org.chromium.android_webview.ah.b_2 request) {
        // Answers false for every request, which also fixes the result of the override that checks
        // for "POST".
        return false;
    }

    @Override // org.chromium.android_webview.ah
    public final void c(String text) {
    }

    /**
     * The no-argument void overrides d, g, h, i, k, m, o, p, q, r and s all have empty bodies.
     */
    @Override // org.chromium.android_webview.ah
    public final void d() {
    }

    @Override // org.chromium.android_webview.ah
    public final void d(String text) {
    }

    @Override // org.chromium.android_webview.ah
    public final void e(String text) {
    }

    @Override // org.chromium.android_webview.ah
    public final void f(String text) {
    }

    @Override // org.chromium.android_webview.ah
    public final void g() {
    }

    @Override // org.chromium.android_webview.ah
    public final void g(String text) {
    }

    @Override // org.chromium.android_webview.ah
    public final void h() {
    }

    @Override // org.chromium.android_webview.ah
    public final void h(String text) {
    }

    @Override // org.chromium.android_webview.ah
    public final String i(String text) {
        // Returns null rather than the empty string that some sibling String overrides give.
        return null;
    }

    @Override // org.chromium.android_webview.ah
    public final void i() {
    }

    @Override // org.chromium.android_webview.ah
    public final boolean j() {
        return false;
    }

    @Override // org.chromium.android_webview.ah
    public final void k() {
    }

    @Override // org.chromium.android_webview.ah
    public final Bitmap l() {
        // No bitmap is supplied; callers get null.
        return null;
    }

    @Override // org.chromium.android_webview.ah
    public final void m() {
    }

    @Override // org.chromium.android_webview.ah
    public final void o() {
    }

    @Override // org.chromium.android_webview.ah
    public final void p() {
    }

    @Override // org.chromium.android_webview.ah
    public final void q() {
    }

    @Override // org.chromium.android_webview.ah
    public final void r() {
    }

    @Override // org.chromium.android_webview.ah
    public final void s() {
    }

    @Override // org.chromium.android_webview.ah
    public final boolean u() {
        return false;
    }
}
