/*
 * Stand-in for Chromium's AwContentsClient of the native web core's Java (not served; the core's renamed build calls it
 * android_webview.ah and its callbacks by single letters): the page callbacks the browser layer makes to its embedder.
 * Each callback here does nothing and answers the neutral value; the project's clients override them. Nested: the
 * resource request b_2 (URL a, main frame b, gesture c, redirect d, method e, headers f), its error a_2 (code a,
 * description b), the custom-view callback c, the file chooser parameters d (mode a, accept types b, title c, default
 * file name d, capture e), the result callback e. q hands a new history item to this client.
 */
package org.chromium.android_webview;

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
import java.util.Map;

import org.chromium.android_webview.permission.AwPermissionRequest;
import org.chromium.base.Callback;

public abstract class ah {
    public final Looper looper;
    /** Set once the contents are destroyed; the clients then drop their callbacks. */
    public boolean e;
    public final HistorySink q = new HistorySink();

    public ah() {
        this(Looper.getMainLooper());
    }

    public ah(Looper looper) {
        this.looper = looper;
    }

    public final class HistorySink {
        public final void a(HistoryItem item) {
            ah.this.a(item);
        }
    }

    public static class b_2 {
        public String a;
        public boolean b;
        public boolean c;
        public boolean d;
        public String e = "GET";
        public Map<String, String> f;
    }

    public static class a_2 {
        public int a;
        public CharSequence b;
    }

    public interface c {
        void a();
    }

    /** A result handed back to the client (fullscreen video's result). */
    public interface e {
        void a(Object result);
    }

    public static class d {
        public int a;
        public String b;
        public String c;
        public String d;
        public boolean e;
    }

    public void a(b_2 request, int value, Callback<cc> callback) { }
    public void a(AwHttpAuthHandler handler, String host, String realm) { }
    public void a(Callback<Boolean> callback, SslError error) { }
    public void a(String url, String message, eg result) { }
    public void b(String url, String message, eg result) { }
    public void c(String url, String message, eg result) { }
    public void a(String url, String message, String defaultValue, ec result) { }
    public void a(Message dontResend, Message resend) { }
    public void a(AwPermissionRequest request) { }
    public void b(AwPermissionRequest request) { }
    public boolean a(b_2 request, org.chromium.content_public.common.b_2 details, String text, boolean flag) { return false; }
    public Object a(int value, Object object, ValueCallback<Object> callback) { return null; }
    public void a(AwContentsClientBridge.a_2 callback, String[] keyTypes, Principal[] principals, String host, int port) { }
    public String a(int value, String text) { return null; }
    public String a(String first, int value, String second) { return null; }
    public String a(String first, String second, String[] values) { return null; }
    public AwWebResourceResponse a(b_2 request) { return null; }
    public ea a(int first, int second, int third, String text, String[] values, String[] values2, boolean flag) { return null; }
    public void a(float oldScale, float newScale) { }
    public void a(int progress) { }
    public void a(int first, int second, int third, int fourth) { }
    public void a(int first, int second, boolean flag) { }
    public void a(int type, Object event) { }
    public void a(int value, String first, String second) { }
    public void a(Bitmap icon) { }
    public void a(Picture picture) { }
    public void a(KeyEvent event) { }
    public void a(View view, c callback) { }
    public void a(ValueCallback<Boolean> callback, boolean flag) { }
    public void a(HistoryItem item) { }
    public void a(HistoryItem item, int index) { }
    public void a(String text, int value) { }
    public void a(String first, String second) { }
    public void a(String first, String second, int value) { }
    public void a(String first, String second, String third) { }
    public void a(String url, String userAgent, String contentDisposition, String mimeType, String cookies,
            String referer, String filename, String absolutePath, String[] headers, boolean mustDownload,
            boolean fromWindows, long contentLength) { }
    public void a(String origin, bp.a_2 callback) { }
    public void a(String origin, com.uc.webkit.NotificationPermissions.PermissionCallback callback) { }
    public void a(String url, boolean precomposed) { }
    public void a(HashMap<String, String> map) { }
    public void a(AwRenderProcess process) { }
    public void a(b_2 request, AwWebResourceResponse response) { }
    public void a(b_2 request, a_2 error) { }
    public void a(Callback<String[]> callback) { }
    public void a(Callback<String[]> callback, d params) { }
    public boolean a(int value, boolean flag, ValueCallback<Integer> callback) { return false; }
    public boolean a(String text, int value, ValueCallback<String> callback) { return false; }
    public boolean a(AwContents contents) { return false; }
    public boolean a(ca detail) { return false; }
    public boolean a(j message) { return false; }
    public boolean a(boolean isDialog, boolean isUserGesture) { return false; }
    public boolean a(String[] values, int[] first, boolean flag, int[] second, ValueCallback<SparseBooleanArray> callback) { return false; }
    public void a(int x, int y) { }
    public void b(int value) { }
    public void b(int x, int y) { }
    public void b(String url) { }
    public void b(String url, boolean precomposed) { }
    public void b(AwRenderProcess process) { }
    public boolean b(KeyEvent event) { return false; }
    public boolean b(b_2 request) { return false; }
    public boolean b(String name, String callInfo) { return false; }
    public void c(String url) { }
    public void d() { }
    public void d(String url) { }
    public void e(String url) { }
    public void f(String title) { }
    public void g() { }
    public void g(String url) { }
    public void h() { }
    public void h(String url) { }
    public String i(String text) { return null; }
    public void i() { }
    public boolean j() { return false; }
    public void j(String url) { }
    public void k() { }
    public Bitmap l() { return null; }
    public void m() { }
    public int n() { return 0; }
    public void o() { }
    public void p() { }
    public void q() { }
    public void r() { }
    public void s() { }
    public void t() { }
    public boolean u() { return false; }
}
