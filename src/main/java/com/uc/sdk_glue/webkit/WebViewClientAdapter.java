/*
 * Bridges engine-side client callbacks to an app-supplied WebViewClient. Each callback converts
 * engine types such as RequestData, MessageInfo, UiHandler and the engine WebResourceResponse into
 * export types, then calls the client with the stored export WebView instead of any WebViewHost
 * the engine passes. onPageStarted also records the URL in action history and crash headers, and
 * onPageFinished reports page-view statistics. shouldInterceptRequest registers a lazy stack dump
 * while the client runs, counting such requests in a static counter that StackDumpTask reads.
 */
package com.uc.sdk_glue.webkit;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;

import com.uc.aosp.android.webkit.MessageInfo;
import com.uc.aosp.android.webkit.RequestData;
import com.uc.aosp.android.webkit.StateHolder;
import com.uc.aosp.android.webkit.UiHandler;
import com.uc.aosp.android.webkit.WebEventHandler;
import com.uc.aosp.android.webkit.WebResourceResponse;
import com.uc.aosp.android.webkit.WebViewClientDelegate;
import com.uc.aosp.android.webkit.WebViewHost;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.internal.interfaces.IWaStat;

import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.base.KLogImpl;

public final class WebViewClientAdapter extends WebViewClientDelegate {

  private WebView webView;

  /**
   * Volatile, so reads on callback threads see the latest write to this field; forwarding methods
   * use it without null checks.
   */
  private volatile WebViewClient client;

  public WebViewClientAdapter(WebView webView, WebViewClient client) {
    this.webView = webView;
    this.client = client;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(final RequestData request) {
    // Rebuilt from RequestData; this constructor form also passes hasGesture, which the error
    // callbacks below do not.
    final WebResourceRequest webResourceRequest =
        new WebResourceRequest(
            request.getUrl(),
            request.getMethod(),
            request.getUri().toString(),
            request.getRequestHeaders(),
            request.isForMainFrame(),
            request.hasGesture());
    return client.shouldOverrideUrlLoading(webView, webResourceRequest);
  }

  @Override
  public final void onPageStarted(final WebViewHost webView, final String url, final Bitmap favicon) {
    // Truncates only the logged copy: a 300-character URL is logged as its first 256 characters
    // followed by "(300B)...", while the full URL still goes to the CrashURL header and the
    // client.
    String logUrl = url;
    if (url != null && url.length() > 256) {
      logUrl = url.substring(0, 256) + '(' + url.length() + "B)" + "...";
    }
    org.chromium.base.WebViewActionHistory.logAction("onPageStarted: WebView: " + webView.hashCode() + ", url: " + logUrl);

    org.chromium.base.WebViewActionHistory.addHeader("CrashURL", url);
    int i = url.indexOf("?");
    int j = url.indexOf("#");
    int length = url.length();
    // A '?' at index 0 is treated as if there were no '?' at all.
    if (i <= 0 || i >= length) {
      i = length;
    }
    if (j > 0 && j < i) {
      i = j;
    }
    org.chromium.base.WebViewActionHistory.addHeader("wk_U4CoreCrashURL", i > 0 ? url.substring(0, i) : url);

    this.client.onPageStarted(this.webView, url, favicon);
  }

  @Override
  public final void onPageFinished(final String url) {
    this.client.onPageFinished(this.webView, url);
    // Statistics are recorded only after the client callback has returned.
    IWaStat.WaStat.stat("wv_upv");
    IWaStat.WaStat.statPV(url);
  }

  @Override
  public final void onLoadResource(final String url) {
    this.client.onLoadResource(this.webView, url);
  }

  /**
   * Static, so it counts across all adapter instances: raised only when logLazy returned a
   * positive id and lowered after the client returns, giving StackDumpTask the number of such
   * requests still inside the client.
   */
  static final AtomicInteger activeRequests = new AtomicInteger(0);

  @Override
  public final WebResourceResponse shouldInterceptRequest(final RequestData request) {
    final WebResourceRequest webResourceRequest =
        new WebResourceRequest(
            request.getUrl(),
            request.getMethod(),
            request.getUri().toString(),
            request.getRequestHeaders(),
            request.isForMainFrame(),
            request.hasGesture());
    int logId = 0;
    // Registers a stack dump of the calling thread while the client handles the request.
    if (KLogImpl.shouldLog(2, 1)) {
      final Thread thread = Thread.currentThread();
      logId =
          org.chromium.base.KLog.logLazy(
              1,
              15000,
              3,
              new StackDumpTask(thread, request));
      // Only a positive id counts as registered; the same check below pairs the decrement and
      // cancelLazy with this increment.
      if (logId > 0) {
        activeRequests.incrementAndGet();
      }
    }
    final com.uc.webview.export.WebResourceResponse response =
        client.shouldInterceptRequest(webView, webResourceRequest);
    if (logId > 0) {
      activeRequests.decrementAndGet();
      KLogImpl.cancelLazy(logId);
    }
    // A null from the client is passed through as null, with no engine response built.
    if (response == null) {
      return null;
    }
    final WebResourceResponse resourceResponse =
        new WebResourceResponse(
            response.getMimeType(), response.getEncoding(), response.getData());
    resourceResponse.setResponseHeaders(response.getResponseHeaders());
    // Status code and reason phrase are set together, so a null reason phrase leaves the client's
    // status code unapplied.
    if (response.getReasonPhrase() != null) {
      resourceResponse.setStatusCodeAndReasonPhrase(
          response.getStatusCode(), response.getReasonPhrase());
    }
    return resourceResponse;
  }

  @Override
  public final void onReceivedError(final RequestData request, final MessageInfo error) {
    // Errors for requests not in the main frame are dropped here; only main frame errors reach the
    // client.
    if (!request.isForMainFrame()) {
      return;
    }
    final WebResourceRequest webResourceRequest =
        new WebResourceRequest(
            request.getUrl(),
            request.getMethod(),
            request.getUri(),
            request.getRequestHeaders(),
            request.isForMainFrame());
    client.onReceivedError(
        webView, webResourceRequest, new ResourceErrorAdapter(error));
  }

  @Override
  public final void onReceivedHttpError(
      final RequestData request, final WebResourceResponse response) {
    final WebResourceRequest webResourceRequest =
        new WebResourceRequest(
            request.getUrl(),
            request.getMethod(),
            request.getUri(),
            request.getRequestHeaders(),
            request.isForMainFrame());
    // Copies fields directly from the engine response into a new export response, setting status
    // before headers.
    final com.uc.webview.export.WebResourceResponse resourceResponse =
        new com.uc.webview.export.WebResourceResponse(
            response.mimeType, response.encoding, response.data);
    resourceResponse.setStatusCodeAndReasonPhrase(response.statusCode, response.reasonPhrase);
    resourceResponse.setResponseHeaders(response.responseHeaders);
    client.onReceivedHttpError(webView, webResourceRequest, resourceResponse);
  }

  @Override
  public final void onFormResubmission(final Message dontResend, final Message resend) {
    client.onFormResubmission(webView, dontResend, resend);
  }

  @Override
  public final void doUpdateVisitedHistory(final String url, final boolean isReload) {
    client.doUpdateVisitedHistory(webView, url, isReload);
  }

  @Override
  public final void onReceivedSslError(final UiHandler handler, final SslError error) {
    // The engine handler is wrapped so the client answers through the export SSL handler type.
    client.onReceivedSslError(webView, new SslErrorHandlerAdapter(handler), error);
  }

  @Override
  public final void onReceivedHttpAuthRequest(
      final WebEventHandler handler, final String host, final String realm) {
    client.onReceivedHttpAuthRequest(webView, new HttpAuthHandlerAdapter(handler), host, realm);
  }

  @Override
  public final boolean shouldOverrideKeyEvent(final KeyEvent event) {
    return client.shouldOverrideKeyEvent(webView, event);
  }

  @Override
  public final void onUnhandledKeyEvent(final WebViewHost webView, final KeyEvent event) {
    // The webView parameter shadows the field, hence the explicit this.webView so the client gets
    // the export view.
    client.onUnhandledKeyEvent(this.webView, event);
  }

  @Override
  public final void onScaleChanged(final float oldScale, final float newScale) {
    client.onScaleChanged(webView, oldScale, newScale);
  }

  @Override
  public final void onReceivedLoginRequest(
      final String realm, final String account, final String args) {
    client.onReceivedLoginRequest(webView, realm, account, args);
  }

  @Override
  public final boolean onRenderProcessGone(StateHolder stateHolder) {
    // The state holder's two values go to the adapter in that order, and the client's return value
    // goes straight back to the engine.
    return client.onRenderProcessGone(
        webView,
        new RenderProcessGoneDetailAdapter(stateHolder.isEnabled(), stateHolder.getMode()));
  }

  @Override
  public final void onPageCommitVisible(String url) {
    client.onPageCommitVisible(webView, url);
  }

  /**
   * Presents a MessageInfo as the export error type, reading from the wrapped object on each call
   * rather than copying its values.
   */
  static final class ResourceErrorAdapter extends WebResourceError {
    private final MessageInfo error;

    public ResourceErrorAdapter(MessageInfo error) {
      this.error = error;
    }

    public final int getErrorCode() {
      return error.getLineNumber();
    }

    public final CharSequence getDescription() {
      return error.getMessage();
    }
  }
}
